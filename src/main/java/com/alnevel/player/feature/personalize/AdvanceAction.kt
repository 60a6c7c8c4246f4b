/*
 * Callable that moves the setup flow on without saving the current step; the held state must be
 * Loaded or the cast throws.
 */
package com.alnevel.player.feature.personalize

internal class AdvanceAction(
    private val model: PersonalizeSetupViewModel,
    private val state: PersonalizeSetupViewModel.State
) : () -> Unit {

    override fun invoke() {
        model.next(state as PersonalizeSetupViewModel.State.Loaded, save = false)
    }
}
