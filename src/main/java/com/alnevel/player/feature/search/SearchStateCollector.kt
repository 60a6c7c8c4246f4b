/*
 * Watches the search state and reports the current query's results to the view model once fetched
 * results have settled.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.model.SearchResult
import com.alnevel.player.util.LoadState
import kotlinx.coroutines.flow.FlowCollector

internal class SearchStateCollector(private val model: LegacySearchTrackViewModel) :
    FlowCollector<State> {
    override suspend fun emit(state: State) {
        // Report search results only once both pagers are idle
        if (state.trackSearchResultsFetched &&
            state.queryText.isNotEmpty() &&
            state.musicPagerState.loadState == LoadState.Idle &&
            state.sfxPagerState.loadState == LoadState.Idle
        ) {
            // Hit counts fall back to 0 when a pager has no data. For example, 12 music hits and
            // null sound-effect data report 12 and 0.
            model.trackSearchResults(
                state.queryText,
                (state.musicPagerState.data as SearchResult?)?.totalHits ?: 0,
                (state.sfxPagerState.data as SearchResult?)?.totalHits ?: 0,
                state.musicPagerState,
                state.sfxPagerState
            )
        }
    }
}
