/*
 * Refreshes a pager, then copies each of its states into the view model's state, together with the
 * given search context and the pager itself.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SearchResultsContext
import com.alnevel.player.util.Pager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

internal suspend fun SearchTrackViewModel.subscribeToPager(
    pager: Pager<SearchResult>,
    searchContext: SearchResultsContext,
) {
    pager.refresh()
    // The refresh runs before collecting starts. This call returns only when the state flow
    // completes or the coroutine is cancelled.
    pager.state.collectLatest { pagerState ->
        state.update {
            it.copy(
                trackSearchResultsFetched = true,
                searchPagerState = pagerState,
                searchContext = searchContext,
                activePager = pager,
            )
        }
    }
}
