/*
 * Scaffold content made of a full-size list: the mood header item first, then the preview track
 * list. The padding parameter is ignored.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import com.alnevel.player.ui.Previews

internal object AppBarHeaderAndTrackListContent {
    val lambda: @Composable (PaddingValues) -> Unit = {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item(content = AppBarMoodHeaderItem.lambda)
            trackListView(Previews.trackViewListPreview)
        }
    }
}
