/*
 * Holds one shared composable that draws a horizontal-list entry carrying cover art as a featured
 * tile with a square image. The caller passes the item and a width, and that width both sets the
 * tile width and is handed to bestForSize, so the requested image size follows the on-screen size.
 */
package com.alnevel.player.feature.artist

import com.alnevel.player.ui.bestForSize
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.ui.widget.HorizontalListItem

object ComposableSingletonsAppearsOnKt {
    /**
     * The title is clamped to one line, and the image fills the tile width and is cropped,
     * centred, to a 1:1 square, so covers of any shape end up square.
     */
    internal val `lambda-1`: @Composable (HorizontalListItem<CoverArtUrls>, Dp) -> Unit = { item: HorizontalListItem<CoverArtUrls>, width: Dp ->
        com.alnevel.player.ui.widget.FeaturedItem(
            data = item,
            modifier = androidx.compose.ui.Modifier.width(width),
            titleLines = 1,
            image = { part ->
                com.alnevel.player.ui.EpidemicAsyncImage(
                    image = part.bestForSize(width),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f),
                    alignment = androidx.compose.ui.Alignment.Center,
                    contentScale = androidx.compose.ui.layout.ContentScale.Crop
                )
            }
        )
    }
}
