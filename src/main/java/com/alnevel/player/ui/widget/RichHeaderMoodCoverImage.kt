/*
 * Shows preview cover art without a content description. Its invoke is a BoxScope extension, so
 * callers use with(RichHeaderMoodCoverImage) { invoke() }.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.Previews

internal object RichHeaderMoodCoverImage {
    @Composable
    fun BoxScope.invoke() {
        EpidemicAsyncImage(image = Previews.coverArtUrlsPreview.l, contentDescription = null)
    }
}
