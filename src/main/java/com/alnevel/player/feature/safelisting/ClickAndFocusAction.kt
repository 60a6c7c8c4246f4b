/*
 * Wraps a click handler so each call runs it first, then requests focus on the given requester.
 */
package com.alnevel.player.feature.safelisting

import androidx.compose.ui.focus.FocusRequester

internal class ClickAndFocusAction(
    private val onClick: () -> Unit,
    private val focusRequester: FocusRequester
) : () -> Unit {

    override fun invoke() = onClickAndRequestFocus()

    private fun onClickAndRequestFocus() {
        onClick()
        focusRequester.requestFocus()
    }
}
