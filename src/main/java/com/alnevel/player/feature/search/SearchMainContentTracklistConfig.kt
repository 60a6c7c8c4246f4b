/*
 * Applies search-screen behaviour to a tracklist configuration when invoked. It enables paging
 * from the current pager, saves the query to history on a track click, and offers an unlike option
 * for liked tracks and a context menu. It also tracks the displayed list for analytics.
 * Coroutine-backed options run in the view model's scope.
 */
package com.alnevel.player.feature.search

import androidx.lifecycle.viewModelScope
import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.textSearch
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.Track
import com.alnevel.player.searchhistory.SearchHistoryType
import com.alnevel.player.ui.TracklistConfiguration
import com.alnevel.player.util.Pager

private class SearchMainContentTracklistConfig(
    private val pager: Pager<SearchResult>?,
    private val viewModel: SearchTrackViewModel,
    private val state: SearchTrackViewModel.State,
    private val tracksMetadata: Map<Track.Id, SearchResult.TrackMetadata>,
    private val searchHistoryType: SearchHistoryType,
    private val queryState: SearchTrackViewModel.State,
) : (TracklistConfiguration<Track>) -> Unit {
    override fun invoke(config: TracklistConfiguration<Track>) {
        // A null pager leaves the list without paging.
        pager?.let {
            config.enablePaging(viewModel.viewModelScope, it)
        }
        config.setOnClickExtraAction {
            viewModel.saveToHistory(searchHistoryType, suggestionText = state.queryText)
        }
        config.enableUnlikeOption(viewModel.viewModelScope, state.likedTrackIds)
        config.enableTrackContextMenuOption()
        // The analytics query comes from queryState, not state, and each track's matched queries
        // come from its metadata.
        config.enableTracklistDisplayedTracking(
            TrackListAnalyticsData.textSearch(
                query = queryState.queryText,
                matchedQueries = tracksMetadata.mapValues { it.value.matchedQueries },
            ),
        )
    }
}
