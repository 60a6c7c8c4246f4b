/*
 * Holds the optional sort, filter, search-term and per-track source context of a track-list event;
 * the empty companion lets factory extensions attach to the type.
 */
package com.alnevel.player.analytics.interactors

import com.alnevel.player.model.SearchFilter
import com.alnevel.player.model.SortBy
import com.alnevel.player.model.Track

data class TrackListAnalyticsData(
    val sortBy: SortBy? = null,
    val filters: Set<SearchFilter>? = null,
    val searchTerm: String? = null,
    val sources: Map<Track.Id, List<String>>? = null
) {
    companion object
}
