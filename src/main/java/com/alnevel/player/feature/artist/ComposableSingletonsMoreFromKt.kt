/*
 * Provides the tile renderer for the more-from list and a preview of MoreFromList. Each tile is a
 * FeaturedItem whose image slot receives an Either: cover art is drawn as a square, centre-cropped
 * image sized to the tile width, while a count is drawn as an AllTracksBox. The width passed in
 * sets both the tile width and the requested image size.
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
import com.alnevel.player.util.Either

object ComposableSingletonsMoreFromKt {
    /**
     * The two sides are checked separately with safe calls, so each one is drawn only when its
     * accessor returns non-null. The title stays clamped to one line in either case.
     */
    internal val `lambda-1`: @Composable (HorizontalListItem<out Either<CoverArtUrls, Int>>, Dp) -> Unit = { item: HorizontalListItem<out Either<CoverArtUrls, Int>>, width: Dp ->
        com.alnevel.player.ui.widget.FeaturedItem(
            data = item,
            modifier = androidx.compose.ui.Modifier.width(width),
            titleLines = 1,
            image = { part ->
                // Left holds cover art, right holds the track count for the "all tracks" tile
                part.left?.let { nonNullArt ->
                    com.alnevel.player.ui.EpidemicAsyncImage(
                        image = nonNullArt.bestForSize(width),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f),
                        alignment = androidx.compose.ui.Alignment.Center,
                        contentScale = androidx.compose.ui.layout.ContentScale.Crop
                    )
                }
                part.right?.let { trackCount ->
                    com.alnevel.player.feature.artist.AllTracksBox(count = trackCount)
                }
                Unit
            }
        )
    }

    /**
     * The preview renders MoreFromList with the shared sample section.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        com.alnevel.player.feature.artist.MoreFromList(
            moreFrom = com.alnevel.player.ui.Previews.moreFromPreview
        )
        Unit
    }
}
