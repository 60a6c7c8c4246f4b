/*
 * Callback that launches in the view model's scope to re-force the assignment's current group,
 * with stickiness set from the toggled boolean.
 */
package com.alnevel.player.feature.debug

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ViewStateStickyAssignmentLambda(
    private val model: DebugViewModel,
    private val assignment: DebugViewModel.DebugFeatureAssignment
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        model.viewModelScope.launch {
            model.updateForcedAssignment(assignment.flag, assignment.activeVariation.group, value)
        }
    }
}
