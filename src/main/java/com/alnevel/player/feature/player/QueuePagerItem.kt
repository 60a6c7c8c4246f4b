/*
 * Draws one page of the cover art pager: the page index is clamped into the queue's range, then an
 * image variant sized for itemSize is loaded, and a fallback drawable is shown on failure.
 */
package com.alnevel.player.feature.player

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.alnevel.player.R
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.bestForSize

/**
 * Pager page showing the cover art of the queue item at [page], clamped to
 * the queue bounds.
 */
internal class QueuePagerItem(
    private val queue: PlayerViewModel.ViewState.PlayingQueue,
    private val itemSize: Dp,
) {
    @Composable
    fun PagerScope.Content(page: Int) {
        // Clamping keeps out-of-range pages readable; for example, page 5 with 3 items reads index
        // 2, and page -1 reads index 0.
        val imageUrl = queue.items[page.coerceIn(0, queue.items.size - 1)]
        EpidemicAsyncImage(
            image = imageUrl.bestForSize(itemSize),
            contentDescription = null,
            modifier = Modifier.size(itemSize),
            error = painterResource(R.drawable.cover_track_fallback),
            contentScale = ContentScale.Fit,
        )
    }
}
