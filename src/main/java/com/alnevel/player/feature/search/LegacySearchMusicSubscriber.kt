/*
 * Refreshes the music pager, then forwards each pager state to the view model through one updater
 * whose context is built once.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.model.MusicSearchResultsContext
import com.alnevel.player.model.TrackListId

import kotlinx.coroutines.flow.collectLatest

internal class LegacySearchMusicSubscriber(
    private val pagers: Pagers,
    private val viewModel: LegacySearchTrackViewModel,
) {
    suspend operator fun invoke() {
        pagers.music.refresh()

        // The trimmed query and a fresh track list id are fixed here and shared by every later
        // state.
        val updatePagers = LegacySearchPagerStateUpdater(
            viewModel = viewModel,
            pagers = pagers,
            context = MusicSearchResultsContext(
                query = viewModel.state.value.queryText.trim(),
                pageSize = 60,
                trackListId = TrackListId.new(),
            ),
        )

        pagers.music.state.collectLatest { updatePagers(it) }
    }
}
