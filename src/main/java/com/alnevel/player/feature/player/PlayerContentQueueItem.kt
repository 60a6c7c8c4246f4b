/*
 * Renders the cover art pager as a lazy list item, pairing a PagerState supplied by the caller
 * with the playing queue.
 */
package com.alnevel.player.feature.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable

/**
 * Lazy list item: cover art queue pager.
 */
internal class PlayerContentQueueItem(
    private val pagerState: PagerState,
    private val state: PlayerViewModel.ViewState.Active,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The pager position lives in the caller's pagerState, not in this item.
        QueuePager(
            state = pagerState,
            queue = state.playingQueue,
        )
    }
}
