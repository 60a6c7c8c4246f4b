/*
 * Sets up a search-result tracklist with optional paging, saving the query to history on track
 * click, an unlike option, a track context menu, and displayed-track analytics for the music tab
 * only. Paging and unliking are given the legacy view model's viewModelScope, so that work is
 * cancelled when the view model is cleared.
 */
package com.alnevel.player.feature.search

import androidx.lifecycle.viewModelScope

import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.textSearch
import com.alnevel.player.model.Music
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.Track
import com.alnevel.player.searchhistory.SearchHistoryType
import com.alnevel.player.ui.TracklistConfiguration
import com.alnevel.player.util.Pager

private class TracklistSearchResultConfigurator(
    private val pager: Pager<out List<Music>>?,
    private val model: LegacySearchTrackViewModel,
    private val state: State,
    private val tracksMetadata: Map<Track.Id, SearchResult.TrackMetadata>,
    private val searchHistoryType: SearchHistoryType,
    private val inlinedState: State
) : (TracklistConfiguration<Music>) -> Unit {
    override fun invoke(config: TracklistConfiguration<Music>) {
        // When the pager is null, enablePaging is skipped entirely.
        pager?.let { config.enablePaging(model.viewModelScope, it) }
        config.setOnClickExtraAction(SaveToHistoryOnClick(model, searchHistoryType, state))
        config.enableUnlikeOption(model.viewModelScope, state.likedTrackIds)
        config.enableTrackContextMenuOption()
        // Keeps the same track id keys and replaces each metadata value with only its
        // matchedQueries.
        val matchedQueries = tracksMetadata.mapValues { (_, metadata) -> metadata.matchedQueries }
        // The tab check and the analytics query text come from inlinedState, while the history
        // action and the liked ids come from state.
        if (inlinedState.selectedTab == Tab.MUSIC) {
            config.enableTracklistDisplayedTracking(
                TrackListAnalyticsData.textSearch(inlinedState.queryText, matchedQueries)
            )
        }
    }
}
