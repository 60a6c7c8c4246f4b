/*
 * Key for cached character bitmaps; data-class equality compares every field, so any differing
 * input gets its own cache entry.
 */
package com.alnevel.player.ui

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color

internal data class CacheKey(
    val codepoint: Int,
    val size: Size,
    val density: Float,
    val backgroundRes: Int?,
    val fallbackBackgroundColor: Color,
    val fontRes: Int?,
    val textScale: Float,
)
