package com.alnevel.player.feature.personalize

/**
 * Moves back to [newStep], keeping the rest of the state.
 */
internal class BackStepReducer(private val newStep: PersonalizeSetupViewModel.Step) : (PersonalizeSetupViewModel.State.Loaded) -> PersonalizeSetupViewModel.State {
	override fun invoke(it: PersonalizeSetupViewModel.State.Loaded): PersonalizeSetupViewModel.State {
		// Only the step changes; the save flag and saved selections carry over unchanged.
		return it.copy(currentStep = newStep)
	}
}
