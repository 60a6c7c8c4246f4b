/*
 * Draws a small pill-shaped bar in the theme's grabber colour, plus a preview that centres it on
 * the base background.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.alnevel.player.ui.theme.EpidemicTheme

@Composable
fun SheetHandle(modifier: Modifier = Modifier) {
    // Clipping to 100 percent rounded corners before drawing the background gives the 4 dp bar
    // fully round ends. The order matters: a background placed before the clip would paint a plain
    // rectangle.
    Box(
        modifier = modifier
            .width(50.dp)
            .height(4.dp)
            .clip(RoundedCornerShape(100))
            .background(EpidemicTheme.colors.miscGrabber)
    )
}

@Preview
@Composable
private fun PreviewSheetHandle() {
    // Preview only: centres the handle in a 100 by 20 dp box in the base colour.
    Box(
        Modifier
            .width(100.dp)
            .height(20.dp)
            .background(EpidemicTheme.colors.backgroundBase),
        contentAlignment = Alignment.Center
    ) {
        SheetHandle()
    }
}
