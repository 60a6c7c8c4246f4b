/*
 * Shows preview cover art without a content description. As a BoxScope extension that is not an
 * operator, it must be called inside a Box scope.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.Previews

internal object RichHeaderMoodBackgroundColorImage {
    @Composable
    fun BoxScope.invoke() {
        EpidemicAsyncImage(image = Previews.coverArtUrlsPreview.l, contentDescription = null)
    }
}
