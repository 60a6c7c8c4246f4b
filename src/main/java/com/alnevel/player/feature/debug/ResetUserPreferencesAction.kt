/*
 * Delegates invoke to the model's bound resetUserPreferences, making the reset a plain function
 * value.
 */
package com.alnevel.player.feature.debug

class ResetUserPreferencesAction(
    private val model: DebugViewModel
) : () -> Unit by model::resetUserPreferences
