// RippleTheme is deprecated at error level in Compose 1.7; the theme is kept as written.
@file:Suppress("DEPRECATION_ERROR")

package com.alnevel.player.ui.theme

import androidx.compose.material.LocalContentColor
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/** Ripple that keeps dark content colors, uses white over light ones, and fixed alphas. */
object EpidemicRippleTheme : RippleTheme {
    /**
     * Returned for every theme, light or dark.
     */
    private val darkThemeAlpha = RippleAlpha(
        draggedAlpha = 0.08f,
        focusedAlpha = 0.12f,
        hoveredAlpha = 0.04f,
        pressedAlpha = 0.1f,
    )

    @Composable
    override fun defaultColor(): Color {
        val color = LocalContentColor.current
        // Content with luminance below 0.5 keeps its own color; lighter content, such as white at
        // 1.0, gets a white ripple.
        return if (color.luminance() < 0.5f) color else Color.White
    }

    @Composable
    override fun rippleAlpha(): RippleAlpha = darkThemeAlpha
}
