/*
 * Shows the preview track list in a lazy column. The theme's backgroundElevation colour is passed
 * through trackListView as the list's background colour.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.alnevel.player.ui.Previews
import com.alnevel.player.ui.theme.EpidemicTheme

@Composable
fun TrackListOnBackgroundElevation() {
    val backgroundElevation = EpidemicTheme.colors.backgroundElevation
    // The column content is rebuilt only when the theme's backgroundElevation color changes, not
    // on every recomposition.
    LazyColumn(
        content = remember(backgroundElevation) { TrackListColumnContent(backgroundElevation) }
    )

}

/**
 * Returns the builder without running it, so remember can keep one instance. The colour is
 * captured when the lambda is created, not when it runs.
 */
private fun TrackListColumnContent(backgroundColor: Color): LazyListScope.() -> Unit = {
    trackListView(Previews.trackViewListPreview, backgroundColor = backgroundColor)
}
