package com.alnevel.player.feature.search

import android.view.MotionEvent
import androidx.compose.ui.focus.FocusManager

internal class ClearFocusOnTouch(
    private val focusManager: FocusManager
) : (MotionEvent) -> Boolean {
    /**
     * Clears focus for every event it receives, including moves and releases, not just presses.
     */
    override fun invoke(event: MotionEvent): Boolean {
        focusManager.clearFocus()
        // Leave the touch event unconsumed so it still reaches the content below.
        return false
    }
}
