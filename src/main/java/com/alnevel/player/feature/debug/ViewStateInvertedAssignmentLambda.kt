/*
 * Callback that launches in the view model's scope to force the opposite group of an assignment's
 * active variation. It keeps the assignment's sticky flag unchanged.
 */
package com.alnevel.player.feature.debug

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ViewStateInvertedAssignmentLambda(
    private val model: DebugViewModel,
    private val assignment: DebugViewModel.DebugFeatureAssignment
) : () -> Unit {

    override fun invoke() {
        model.viewModelScope.launch {
            // with(model) brings invertedGroupType, an extension declared inside the view model,
            // into scope.
            model.updateForcedAssignment(
                assignment.flag, with(model) { assignment.activeVariation.group.invertedGroupType() },
                assignment.isSticky
            )
        }
    }
}
