/*
 * Fills a header's image slot with the preview cover art's l URL, loaded asynchronously, with no
 * content description.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.Previews

internal object AppBarMoodHeaderCoverImage {
    val lambda: @Composable BoxScope.() -> Unit = {
        EpidemicAsyncImage(image = Previews.coverArtUrlsPreview.l, contentDescription = null)
    }
}
