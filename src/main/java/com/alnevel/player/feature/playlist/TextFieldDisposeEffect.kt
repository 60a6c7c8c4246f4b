/*
 * A disposable effect result that hides the software keyboard on dispose. With a null controller
 * it does nothing.
 */
package com.alnevel.player.feature.playlist

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.SoftwareKeyboardController

class TextFieldDisposeEffect(
    private val keyboard: SoftwareKeyboardController?,
) : DisposableEffectResult {
    override fun dispose() {
        keyboard?.hide()
    }
}
