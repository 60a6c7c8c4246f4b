package com.alnevel.player.feature.search

import androidx.compose.foundation.pager.PagerState

/** Animates the pager to the page of the given tab. */
private suspend fun legacyTabScrollToPage(
    pagerState: PagerState,
    tabIndex: Int,
) {
    // Suspends until the animation ends. Tab index is used as the page index, so tabs and pages
    // must share order.
    pagerState.animateScrollToPage(tabIndex)
}
