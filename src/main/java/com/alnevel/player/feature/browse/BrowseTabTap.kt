/*
 * Handles a tab tap. It launches a coroutine in the given scope that animates the pager to the
 * stored index, and returns at once without waiting for the animation to finish.
 */
package com.alnevel.player.feature.browse

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BrowseTabTap(
  private val coroutineScope: CoroutineScope,
  private val pagerState: PagerState,
  private val index: Int,
) : Function0<Unit> {
  override fun invoke() {
    coroutineScope.launch {
      pagerState.animateScrollToPage(index)
    }
  }
}
