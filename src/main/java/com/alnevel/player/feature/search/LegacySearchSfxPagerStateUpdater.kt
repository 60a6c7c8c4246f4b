/*
 * Copies each sfx pager state into the view model along with its pagers and context, and marks the
 * results as fetched.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SfxSearchResultsContext
import com.alnevel.player.util.PagerState

import kotlinx.coroutines.flow.update

internal class LegacySearchSfxPagerStateUpdater(
    private val viewModel: LegacySearchTrackViewModel,
    private val pagers: Pagers,
    private val context: SfxSearchResultsContext,
) {
    suspend operator fun invoke(state: PagerState<SearchResult>) {
        // update retries until its copy applies, so a concurrent music update to other fields is
        // not lost.
        viewModel.state.update {
            it.copy(
                pagers = pagers,
                sfxPagerState = state,
                sfxContext = context,
                trackSearchResultsFetched = true,
            )
        }
    }
}
