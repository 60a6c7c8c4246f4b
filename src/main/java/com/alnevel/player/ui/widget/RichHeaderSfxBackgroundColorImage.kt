package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.Previews

/**
 * Header image slot for a preview: the preview cover art with default sizing.
 */
@Composable
internal fun RichHeaderSfxBackgroundColorImage(
    boxScope: BoxScope,
) {
    // The BoxScope receiver is ignored, so the image is not sized to the slot.
    EpidemicAsyncImage(
        Previews.coverArtUrlsPreview.l,
        null
    )
}
