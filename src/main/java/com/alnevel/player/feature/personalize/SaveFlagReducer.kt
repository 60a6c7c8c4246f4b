package com.alnevel.player.feature.personalize

/**
 * Sets only the save flag of the loaded state.
 */
internal class SaveFlagReducer(private val save: Boolean) : (PersonalizeSetupViewModel.State.Loaded) -> PersonalizeSetupViewModel.State {
	/**
	 * The step and saved selections stay as they are; only save changes.
	 */
	override fun invoke(it: PersonalizeSetupViewModel.State.Loaded): PersonalizeSetupViewModel.State =
		it.copy(isSaving = save)
}
