/*
 * Callable that asks the view model to load the preferences.
 */
package com.alnevel.player.feature.personalize

internal class LoadPreferencesAction(
    private val model: PersonalizeSetupViewModel,
) : () -> Unit {

    override fun invoke() {
        model.loadPreferences()
    }
}
