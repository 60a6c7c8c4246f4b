/*
 * Wraps a FocusManager as a (String) -> Unit that clears focus on each call, whatever the text.
 */
package com.alnevel.player.feature.search

import androidx.compose.ui.focus.FocusManager

internal class ClearFocusOnSubmit(
    private val focusManager: FocusManager
) : (String) -> Unit {
    override fun invoke(text: String) {
        focusManager.clearFocus()
    }
}
