package com.alnevel.player.feature.personalize

import com.alnevel.player.model.PersonalizationPreference

/**
 * Moves to [nextStep], clears the save flag and adds the saved music selections.
 */
internal class MusicSelectionNextReducer(
	private val saved: Set<PersonalizationPreference.Type.Music>,
	private val nextStep: PersonalizeSetupViewModel.Step,
) :
	(PersonalizeSetupViewModel.State.Loaded) -> PersonalizeSetupViewModel.State {
	/**
	 * Selections accumulate: this step's set is added to the existing saved ones, so earlier
	 * choices are kept.
	 */
	override fun invoke(it: PersonalizeSetupViewModel.State.Loaded): PersonalizeSetupViewModel.State =
		it.copy(currentStep = nextStep, isSaving = false, saved = it.saved + saved)
}
