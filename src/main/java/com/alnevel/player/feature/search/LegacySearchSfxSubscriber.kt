/*
 * Refreshes the sfx pager, then pushes each of its states into the view model through one updater.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.model.SfxSearchResultsContext
import com.alnevel.player.model.TrackListId

import kotlinx.coroutines.flow.collectLatest

internal class LegacySearchSfxSubscriber(
    private val pagers: Pagers,
    private val viewModel: LegacySearchTrackViewModel,
) {
    suspend operator fun invoke() {
        pagers.sfx.refresh()

        // The query is read once here, so later edits to queryText do not change this context.
        val updatePagers = LegacySearchSfxPagerStateUpdater(
            viewModel = viewModel,
            pagers = pagers,
            context = SfxSearchResultsContext(
                query = viewModel.state.value.queryText.trim(),
                pageSize = 60,
                trackListId = TrackListId.new(),
            ),
        )

        // collectLatest cancels an unfinished update when a newer state arrives, so the newest
        // state wins.
        pagers.sfx.state.collectLatest { updatePagers(it) }
    }
}
