/*
 * Builds a state transform that sets the flag at index in the selection list for one preference
 * type and keeps the other two lists as they are. The model serves only as the receiver scope that
 * updateSelectionAt needs.
 */
package com.alnevel.player.feature.personalize

import com.alnevel.player.model.PersonalizationPreference

internal class UpdateSelectionAction(
    private val type: PersonalizationPreference.Type,
    private val model: PersonalizeSetupViewModel,
    private val index: Int,
    private val isSelected: Boolean
) : (PersonalizeSetupViewModel.State.Loaded) -> PersonalizeSetupViewModel.State {

    override fun invoke(state: PersonalizeSetupViewModel.State.Loaded): PersonalizeSetupViewModel.State {
        return if (type == PersonalizationPreference.Type.Music) {
            state.copy(
                musicSelections = with(model) { state.musicSelections.updateSelectionAt(index, isSelected) },
            )
        } else if (type == PersonalizationPreference.Type.Content) {
            state.copy(
                contentSelections = with(model) { state.contentSelections.updateSelectionAt(index, isSelected) },
            )
        } else if (type == PersonalizationPreference.Type.Platform) {
            state.copy(
                platformSelections = with(model) { state.platformSelections.updateSelectionAt(index, isSelected) },
            )
        } else {
            // Any Type other than Music, Content or Platform throws instead of returning the state
            // unchanged.
            throw NoWhenBranchMatchedException()
        }
    }
}
