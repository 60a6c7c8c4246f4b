package com.alnevel.player.feature.search

import android.view.MotionEvent

import androidx.compose.ui.focus.FocusManager

private class LegacySearchResultTouchClear(
    private val focusManager: FocusManager,
) : (MotionEvent) -> Boolean {
    // Clears focus on touch without consuming the event.
    override fun invoke(event: MotionEvent): Boolean {
        focusManager.clearFocus()
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false
    }
}
