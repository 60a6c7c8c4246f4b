/*
 * Configures a tracklist for one search result set. It enables paging when a pager exists and
 * saves the query to history on extra clicks. It also adds the unlike and context menu options.
 * Then it passes the list and each track's matched queries to a configuration step supplied by the
 * caller.
 */
package com.alnevel.player.feature.search

import androidx.lifecycle.viewModelScope
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.Track
import com.alnevel.player.searchhistory.SearchHistoryType
import com.alnevel.player.ui.TracklistConfiguration
import com.alnevel.player.util.Pager

internal class SearchResultTracklistConfiguration(
    private val pager: Pager<*>?,
    private val model: LegacySearchTrackViewModel,
    private val state: State,
    private val configuration: (TracklistConfiguration<Track>, Map<Track.Id, List<String>>) -> Unit,
    private val tracksMetadata: Map<Track.Id, SearchResult.TrackMetadata>,
    private val searchHistoryType: SearchHistoryType
) : (TracklistConfiguration<Track>) -> Unit {
    override fun invoke(tracklistConfiguration: TracklistConfiguration<Track>) {
        pager?.let {
            tracklistConfiguration.enablePaging(model.viewModelScope, pager)
        }
        // Saves the query text of the State given at construction, not of any later state.
        tracklistConfiguration.setOnClickExtraAction {
            model.saveToHistory(searchHistoryType, state.queryText)
        }
        tracklistConfiguration.enableUnlikeOption(model.viewModelScope, state.likedTrackIds)
        tracklistConfiguration.enableTrackContextMenuOption()
        configuration.invoke(
            tracklistConfiguration,
            tracksMetadata.mapValuesTo(mutableMapOf(), {
                it.value.matchedQueries
            })
        )
    }
}
