package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.Previews

/**
 * Header image slot for a preview: the preview cover art with default sizing.
 */
@Composable
internal fun RichHeaderSfxCoverImage(
    boxScope: BoxScope,
) {
    // The BoxScope receiver goes unused, so nothing stretches the image to match the header slot.
    EpidemicAsyncImage(
        Previews.coverArtUrlsPreview.l,
        null
    )
}
