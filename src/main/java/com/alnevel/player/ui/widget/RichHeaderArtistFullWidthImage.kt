package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.Previews

/**
 * Header image slot for a preview: the preview cover art filling the slot.
 */
@Composable
internal fun RichHeaderArtistFullWidthImage(
    boxScope: BoxScope,
) {
    // Crop scales evenly to cover the slot and trims the overflow. matchParentSize needs the
    // BoxScope receiver, hence with.
    EpidemicAsyncImage(
        Previews.coverArtUrlsPreview.l,
        null,
        modifier = with(boxScope) { Modifier.matchParentSize() },
        contentScale = ContentScale.Crop
    )
}
