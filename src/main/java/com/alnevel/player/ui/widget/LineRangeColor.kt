/*
 * Pairs a closed Int range, with both ends included, with a Color.
 */
package com.alnevel.player.ui.widget

import androidx.compose.ui.graphics.Color

internal data class LineRangeColor(val range: ClosedRange<Int>, val color: Color)
