package com.alnevel.player.feature.search

import com.alnevel.player.model.MusicSearchResultsContext
import com.alnevel.player.model.SearchResult
import com.alnevel.player.util.PagerState

import kotlinx.coroutines.flow.update

internal class LegacySearchPagerStateUpdater(
    private val viewModel: LegacySearchTrackViewModel,
    private val pagers: Pagers,
    private val context: MusicSearchResultsContext,
) {
    suspend operator fun invoke(state: PagerState<SearchResult>) {
        // Pagers and context are written together with each state; trackSearchResultsFetched is
        // set on every update, whatever the state holds.
        viewModel.state.update {
            it.copy(
                pagers = pagers,
                musicPagerState = state,
                musicContext = context,
                trackSearchResultsFetched = true,
            )
        }
    }
}
