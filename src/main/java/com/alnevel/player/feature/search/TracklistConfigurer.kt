/*
 * Applies search options to a tracklist configuration: paging when a pager exists, a click action
 * that saves history, an unlike option seeded with the liked ids, and a context menu. The caller's
 * callback then gets the configuration along with per-track metadata reduced to matched queries.
 */
package com.alnevel.player.feature.search

import androidx.lifecycle.viewModelScope
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.Track
import com.alnevel.player.searchhistory.SearchHistoryType
import com.alnevel.player.ui.TracklistConfiguration
import com.alnevel.player.util.Pager

internal class TracklistConfigurer(
    private val pager: Pager<SearchResult>?,
    private val model: SearchTrackViewModel,
    private val state: SearchTrackViewModel.State,
    private val configuration: (TracklistConfiguration<Track>, Map<Track.Id, Any>) -> Unit,
    private val tracksMetadata: Map<Track.Id, SearchResult.TrackMetadata>,
    private val searchHistoryType: SearchHistoryType
) : (TracklistConfiguration<Track>) -> Unit {
    override fun invoke(it: TracklistConfiguration<Track>) {
        // No paging is enabled when the pager is null.
        pager?.let { p ->
            it.enablePaging(model.viewModelScope, p)
        }
        it.setOnClickExtraAction(ResultClickHandler(model, searchHistoryType, state))
        it.enableUnlikeOption(
            model.viewModelScope,
            state.likedTrackIds
        )
        it.enableTrackContextMenuOption()
        // Each metadata value is cut down to its matched queries and typed as Any to fit the
        // callback's map type.
        val metadataFlat: Map<Track.Id, Any> = tracksMetadata.mapValues { it.value.matchedQueries }
        configuration(it, metadataFlat)
    }
}
