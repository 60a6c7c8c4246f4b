/*
 * Draws one mood row of a lazy list. It looks up the mood at the given index and passes it and its
 * coverArtUrls to TextAndImageRow.
 */
package com.alnevel.player.feature.browse

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class MoodItemContent(
    private val items: List<BrowseMood>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws.
        val item = items[index]
        TextAndImageRow(
            Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
            item,
            item.coverArtUrls,
        )
    }
}
