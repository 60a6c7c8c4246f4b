package com.alnevel.player.feature.personalize

import com.alnevel.player.model.PersonalizationPreference

/**
 * Moves to [nextStep], clears the save flag and adds the saved content selections.
 */
internal class ContentSelectionNextReducer(
	private val saved: Set<PersonalizationPreference.Type.Content>,
	private val nextStep: PersonalizeSetupViewModel.Step,
) :
	(PersonalizeSetupViewModel.State.Loaded) -> PersonalizeSetupViewModel.State {
	/**
	 * Adds to the saved selections rather than replacing them, and resets save so the flag starts
	 * false.
	 */
	override fun invoke(state: PersonalizeSetupViewModel.State.Loaded): PersonalizeSetupViewModel.State =
		state.copy(currentStep = nextStep, isSaving = false, saved = state.saved + saved)
}
