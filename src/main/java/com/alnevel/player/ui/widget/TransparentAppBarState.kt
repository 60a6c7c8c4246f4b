/*
 * Keeps an app bar's vertical offset as Compose state, driven by the y distance that nested
 * scrolling has already consumed.
 */
package com.alnevel.player.ui.widget

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Dp

class TransparentAppBarState(
    val height: Dp = APPBAR_HEIGHT,
    val targetThreshhold: Dp = height / 2,
    initialOffset: Float = 0.0f
) {
    private var _offset = mutableStateOf(initialOffset)

    var offset: Float
        get() = _offset.value
        set(value) {
            // Sums above zero clamp to zero: an offset of 0 plus a consumed y of 30 stays 0.
            _offset.value = value.coerceAtMost(0.0f)
        }

    val nestedScrollConnection = object : NestedScrollConnection {
        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
            offset += consumed.y

            // Returning zero claims none of the leftover scroll, so parents receive all of it.
            return Offset.Zero
        }
    }
}
