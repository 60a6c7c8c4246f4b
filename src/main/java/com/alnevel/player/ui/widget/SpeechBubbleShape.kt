/*
 * Builds a speech-bubble outline for Compose. createOutline turns the dp corner radius and arrow
 * width into pixels, clamps them to the layout size and passes them to drawTicketPath. That method
 * traces a single closed path clockwise, starting from the left end of the top-left corner. The
 * arrow's height is always half its clamped width, and its tip lies below size.height.
 */
package com.alnevel.player.ui.widget

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

/**
 * Defaults give 2 dp corners and an arrow 8 dp wide and 4 dp tall.
 */
internal class SpeechBubbleShape(
    private val cornerRadius: Dp = 2.dp,
    private val arrowWidth: Dp = 8.dp,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val cornerRadiusPx = with(density) { cornerRadius.toPx() }
        val arrowWidthPx = with(density) { arrowWidth.toPx() }
        // Each side is raised to at least one corner diameter so the arcs fit; with 2 dp at
        // density 2, that minimum is 8 px.
        val width = size.width.coerceAtLeast(cornerRadiusPx * 2)
        val height = size.height.coerceAtLeast(cornerRadiusPx * 2)
        // The arrow must fit the straight run between the bottom corners: width 20 px with radius
        // 4 px leaves 12 px, so a 16 px arrow shrinks to 12 px wide and 6 px tall.
        val clampedArrowWidthPx = arrowWidthPx.coerceAtMost(width - cornerRadiusPx * 2)

        return Outline.Generic(
            path = drawTicketPath(
                width,
                height,
                cornerRadiusPx,
                clampedArrowWidthPx,
                clampedArrowWidthPx / 2
            )
        )
    }

    // Rounded rectangle with an arrow pointing down from the middle of the bottom edge
    private fun drawTicketPath(
        width: Float,
        height: Float,
        cornerRadius: Float,
        arrowWidth: Float,
        arrowHeight: Float
    ): Path {
        val diameter = 2f * cornerRadius
        val halfArrowWidth = arrowWidth / 2f
        return Path().apply {
            reset()
            // On an empty path, this arc begins with a move to (0, radius) and then sweeps
            // clockwise from 180° to 270°. Because forceMoveTo is false, later arcs bridge any gap
            // from the previous line with a straight segment.
            arcTo(
                rect = Rect(
                    left = 0f,
                    top = 0f,
                    right = diameter,
                    bottom = diameter
                ),
                startAngleDegrees = 180.0f,
                sweepAngleDegrees = 90.0f,
                forceMoveTo = false
            )
            lineTo(x = width - diameter, y = 0f)
            arcTo(
                rect = Rect(
                    left = width - diameter,
                    top = 0f,
                    right = width,
                    bottom = diameter
                ),
                startAngleDegrees = 270.0f,
                sweepAngleDegrees = 90.0f,
                forceMoveTo = false
            )
            lineTo(x = width, y = height - diameter)
            arcTo(
                rect = Rect(
                    left = width - diameter,
                    top = height - diameter,
                    right = width,
                    bottom = height
                ),
                startAngleDegrees = 0f,
                sweepAngleDegrees = 90.0f,
                forceMoveTo = false
            )
            // With width 100 px and a 12 px arrow, this goes to x 56, then to the tip at x 50 six
            // pixels below the bottom, then to x 44.
            lineTo(x = width / 2f + halfArrowWidth, y = height)
            lineTo(x = width / 2f, y = height + arrowHeight)
            lineTo(x = width / 2f - halfArrowWidth, y = height)
            lineTo(x = diameter, y = height)
            arcTo(
                rect = Rect(
                    left = 0f,
                    top = height - diameter,
                    right = diameter,
                    bottom = height
                ),
                startAngleDegrees = 90.0f,
                sweepAngleDegrees = 90.0f,
                forceMoveTo = false
            )
            lineTo(x = 0f, y = cornerRadius)
            close()
        }
    }
}
