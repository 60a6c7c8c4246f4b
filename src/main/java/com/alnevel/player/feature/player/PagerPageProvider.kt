package com.alnevel.player.feature.player

import androidx.compose.foundation.pager.PagerState

/**
 * Supplies the pager's current page, read at call time.
 */
internal class PagerPageProvider(private val pagerState: PagerState) : () -> Int {
    /**
     * Read on every call rather than captured, so the value follows swipes.
     */
    override fun invoke(): Int = pagerState.currentPage
}
