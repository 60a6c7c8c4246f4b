/*
 * Draws the preview cover art without a content description, as a BoxScope extension for a header
 * image slot.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.Previews

/**
 * The object only scopes invoke, so a caller must enter it with with(RichHeaderUnusedCoverImage).
 */
internal object RichHeaderUnusedCoverImage {
    @Composable
    fun BoxScope.invoke() {
        // Null contentDescription leaves this image unannounced by accessibility services.
        EpidemicAsyncImage(image = Previews.coverArtUrlsPreview.l, contentDescription = null)
    }
}
