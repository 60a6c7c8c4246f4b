/*
 * Holds a PagerState and a tab index, and animates that pager to the tab's page when invoked.
 */
package com.alnevel.player.feature.search

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

private class ScrollToTabPage(
    private val pagerState: PagerState,
    private val tabIndex: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends until the animated scroll finishes, so it must be called from a coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(tabIndex)
    }
}
