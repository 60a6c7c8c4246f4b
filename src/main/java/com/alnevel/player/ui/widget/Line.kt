/*
 * Describes a vertical segment at a single x, spanning from startY to endY.
 */
package com.alnevel.player.ui.widget

internal data class Line(val x: Float, val startY: Float, val endY: Float)
