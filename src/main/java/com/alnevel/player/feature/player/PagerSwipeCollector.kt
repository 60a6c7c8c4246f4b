package com.alnevel.player.feature.player

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import com.alnevel.player.util.logDebug
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects (page, interaction) pairs and, when a drag stops, plays the
 * given page of the queue.
 */
internal class PagerSwipeCollector(
    private val queue: PlayerViewModel.ViewState.PlayingQueue,
) : FlowCollector<Pair<Int, Interaction>> {

    override suspend fun emit(value: Pair<Int, Interaction>) {
        val (page, interaction) = value
        // Only the end of a drag plays a page; drag starts and cancels are ignored, so a cancelled
        // swipe leaves the track unchanged.
        if (interaction is DragInteraction.Stop) {
            logDebug(TAG, "pager swipe detected, playing page $page")
            queue.onSwipeToPage(page)
        }
    }

    private companion object {
        private const val TAG = "PlayerView"
    }
}
