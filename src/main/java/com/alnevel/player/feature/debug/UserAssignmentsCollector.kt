/*
 * On each user ID emission, rebuilds the signed-in-user experiment assignments from the view model
 * and flags as sticky those with a sticky forced decision. It then swaps them into the shared
 * debug state with the user ID.
 */
package com.alnevel.player.feature.debug

import com.alnevel.player.experiment.FeatureFlagTestType
import com.alnevel.player.model.User
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class UserAssignmentsCollector(private val model: DebugViewModel) : FlowCollector<User.Id> {

    /**
     * Holds the assignments this collector added on its last emission, so the next emission
     * removes exactly those and no others.
     */
    private var appliedAssignments = emptyList<DebugViewModel.DebugFeatureAssignment>()

    override suspend fun emit(value: User.Id) {
        val assignments =
            model.getAllAssignments(FeatureFlagTestType.SIGNED_IN_USERS)
                .map {
                    DebugViewModel.DebugFeatureAssignment(
                        it.key,
                        it.value,
                        model.getStickyForcedDecision(it.key) != null
                    )
                }
        // Replaces the assignments added by the previous emission with the current ones.
        val previous = appliedAssignments.toSet()
        // The previous and current lists are computed outside update, so a retried update lambda
        // sees the same values. Removal matches entries by equality.
        model._state.update {
            it.copy(
                experimentToggles = it.experimentToggles - previous + assignments,
                userId = value
            )
        }
        appliedAssignments = assignments
    }

}
