/*
 * Draws the artist's "more from" row from the prebuilt items of a MoreFromSection. Each card's
 * image slot holds either release cover art or a box with the artist's total track count.
 * AllTracksBox draws that count as a number centred on a square, surface-coloured box.
 */
package com.alnevel.player.feature.artist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.CoverArt
import com.alnevel.player.ui.widget.FeaturedItem
import com.alnevel.player.ui.widget.HorizontalList
import com.alnevel.player.util.Left
import com.alnevel.player.util.Right

/**
 * The modifier applies to the whole list, while each card's width comes from the list's layout
 * lambda.
 */
@Composable
fun MoreFromList(moreFrom: MoreFromSection, modifier: Modifier = Modifier) {
    HorizontalList(items = moreFrom.items, itemSpacing = 8.dp, 2.66f, modifier = modifier) { item, width ->
      FeaturedItem(data = item, modifier = Modifier.width(width)) { value ->
        // Releases show their cover art, the leading entry shows the total track count
        when (value) {
            is Left -> CoverArt(value.left)
            is Right -> AllTracksBox(value.right)
        }
      }
    }
}

/**
 * The background is set before the size modifiers, so it fills the whole square. aspectRatio(1f)
 * comes before fillMaxSize, which keeps the box square while it takes the space it is given. A
 * count of 42 is shown as "42".
 */
@Composable
internal fun AllTracksBox(count: Int) {
    Box(
            modifier = Modifier
                    .background(color = EpidemicTheme.colors.backgroundSurface)
                    .aspectRatio(1f)
                    .fillMaxSize(),
            contentAlignment = Alignment.Center
    ) { Text(text = count.toString(), style = EpidemicTheme.typography.h2) }
}

@Composable
@Preview
private fun previewMoreFrom() =
        PreviewBase {
        }
