/*
 * Draws a circle filled with the background colour and centres on it one upper-case character
 * taken from the caller's text.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.alnevel.player.ui.theme.EpidemicTheme

/**
 * Round avatar showing the first letter of [text] in upper case; empty when [text] is blank.
 */
@Composable
fun CircleCharAvatar(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = EpidemicTheme.typography.h5,
    textColor: Color = EpidemicTheme.colors.textPrimary,
    backgroundColor: Color = EpidemicTheme.colors.backgroundSecondary,
) {
    Box(
        modifier = modifier.background(backgroundColor, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // trim runs before take(1), so "  kotlin" shows "K". For "" or "   " the result is "", and
        // the circle shows no letter.
        Text(
            text = text.trim().take(1).uppercase(),
            style = textStyle,
            color = textColor,
        )
    }
}
