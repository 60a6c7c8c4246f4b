/*
 * Callable that saves the current step and then moves the flow on; the held state must be Loaded
 * or the cast throws ClassCastException.
 */
package com.alnevel.player.feature.personalize

internal class SaveAndAdvanceAction(
    private val model: PersonalizeSetupViewModel,
    private val state: PersonalizeSetupViewModel.State
) : () -> Unit {

    override fun invoke() {
        model.next(state as PersonalizeSetupViewModel.State.Loaded, save = true)
    }
}
