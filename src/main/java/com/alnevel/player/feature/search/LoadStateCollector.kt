/*
 * Receives search view model states and branches on the pager's load state only when track results
 * have been fetched for a non-empty query.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.util.LoadState
import kotlinx.coroutines.flow.FlowCollector

internal val LoadStateCollector = FlowCollector<SearchTrackViewModel.State> { state ->
    if (state.trackSearchResultsFetched && state.queryText.isNotEmpty()) {
        when (state.searchPagerState.loadState) {
            LoadState.Idle,
            -> {
            }
            else -> {}
        }
    }
}
