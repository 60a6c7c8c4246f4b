/*
 * Provides factory shortcuts that build TrackListAnalyticsData for each kind of list, and converts
 * tracks into event items with 1-based positions and their matched sources.
 */
@file:JvmName("TrackListAnalyticsInteractorKt")

package com.alnevel.player.analytics.interactors

import com.alnevel.player.analytics.AppEvents.TrackListDisplayed.TrackItem
import com.alnevel.player.model.SearchFilter
import com.alnevel.player.model.SortBy
import com.alnevel.player.model.Track

/**
 * Search results default to BEST_MATCH ordering, and the per-track matched queries become each
 * item's sources.
 */
fun TrackListAnalyticsData.Companion.textSearch(
    query: String,
    matchedQueries: Map<Track.Id, List<String>>,
    sortBy: SortBy = SortBy.BEST_MATCH
) = TrackListAnalyticsData(sortBy = sortBy, searchTerm = query, sources = matchedQueries)

fun TrackListAnalyticsData.Companion.filterTracks(
    extraFilters: Set<SearchFilter>,
    sortBy: SortBy
) = TrackListAnalyticsData(filters = extraFilters, sortBy = sortBy)

fun TrackListAnalyticsData.Companion.static() = TrackListAnalyticsData()

/**
 * The first track gets position 1. A track missing from sources, or any track when sources is
 * null, gets null sources.
 */
internal fun List<Track>.toTrackItem(sources: Map<Track.Id, List<String>>?): List<TrackItem> {
    return this.mapIndexed { idx, it ->
        TrackItem(
            trackId = it.id.toString(),
            position = idx.as1Indexed(),
            sources = sources?.get(it.id)
        )
    }
}

private fun Int.as1Indexed(): Int = this + 1
