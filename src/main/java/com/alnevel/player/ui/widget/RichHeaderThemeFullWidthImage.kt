package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.Previews

/**
 * Header image slot for a preview: the preview cover art filling the slot.
 *
 * ContentScale.Crop fills the area without distortion.
 */
@Composable
internal fun RichHeaderThemeFullWidthImage(
    boxScope: BoxScope,
) {
    // matchParentSize is only available in BoxScope, hence the with block. It sizes the image to
    // the Box without enlarging the header.
    EpidemicAsyncImage(
        Previews.coverArtUrlsPreview.l,
        null,
        modifier = with(boxScope) { Modifier.matchParentSize() },
        contentScale = ContentScale.Crop
    )
}
