/*
 * Draws a gray square placeholder that fills the available width. aspectRatio(1f) sets its height
 * equal to that width, so 120 dp wide gives 120 dp tall. The Unit argument is ignored.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
private fun HorizontalListGrayPlaceholderImage(unit: Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(Color.Gray),
    )
}
