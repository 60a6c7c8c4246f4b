package com.alnevel.player.feature.safelisting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Item content of the channel search results: the row of the item at index.
 */
class ChannelItemContent(
    private val items: List<ViewState.ChannelsFound.ChannelItem>
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws when index lies outside items.
        val item = items[index]
        ChannelListItem(item)
    }
}
