/*
 * Holds one fixed composable lambda that renders the first preview mood as a TextAndImageRow.
 */
package com.alnevel.player.feature.browse

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alnevel.player.ui.Previews

object ComposableSingletonsWidgetsKt {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        // first() throws NoSuchElementException if moodsPreview is empty.
        val mood = Previews.moodsPreview.first()
        TextAndImageRow(
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
            item = mood,
            urls = mood.coverArtUrls
        )
    }
}
