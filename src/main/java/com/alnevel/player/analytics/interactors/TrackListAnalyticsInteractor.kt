/*
 * Reports a displayed track list as one analytics event, covering either the whole queue or a
 * single page of it. Both entry points first drop empty queues. They then turn the tracks into
 * items with 1-based positions and matched sources, and map the app's sort and filter models to
 * the event's forms through private extensions.
 */
package com.alnevel.player.analytics.interactors

import com.alnevel.player.analytics.AnalyticsSender
import com.alnevel.player.analytics.AppEvents.TrackListDisplayed
import com.alnevel.player.analytics.getTracklist
import com.alnevel.player.model.FilterType
import com.alnevel.player.model.Queue
import com.alnevel.player.model.SearchFilter
import com.alnevel.player.model.SortBy
import com.alnevel.player.util.logError
import com.alnevel.player.util.logInfo
import javax.inject.Inject

class TrackListAnalyticsInteractor @Inject constructor(
    private val eventSender: AnalyticsSender
) {

    fun trackListDisplayed(queue: Queue<*, *>, data: TrackListAnalyticsData) {
        if (!queue.isValid()) return

        val trackList = queue.toTrackItem(data.sources)

        // The fourth argument is the page, left null because this event covers the whole list.
        eventSender.sendEvent(
            TrackListDisplayed(
                queue.context.getTracklist(),
                data.filters?.toAnalyticsFilters,
                data.sortBy?.toAnalytics,
                null,
                data.searchTerm,
                trackList
            )
        )
    }

    fun trackListDisplayed(queue: Queue<*, *>, data: TrackListAnalyticsData, page: Int, pageSize: Int) {
        if (!queue.isValid()) return

        val tracklist = queue.context.getTracklist()
        // Items are numbered before chunking, so positions run across the whole queue: 45 tracks
        // with pageSize 20 give chunks of 20, 20 and 5, and page 2 starts at position 21. chunked
        // throws if pageSize is not positive.
        val chunks = queue.toTrackItem(data.sources).chunked(pageSize)
        // A page past the last chunk, such as page 4 of 3 chunks, is logged and sends no event.
        if (chunks.size < page) {
            logError(
                TrackListAnalyticsInteractor::class.java.simpleName,
                "page $page is out of bounds from queue $tracklist with ${queue.size} tracks, that's a bug!",
                null
            )
            return
        }

        // Pages are 1-indexed
        val trackList = chunks[page - 1]

        eventSender.sendEvent(
            TrackListDisplayed(
                tracklist,
                data.filters?.toAnalyticsFilters,
                data.sortBy?.toAnalytics,
                page,
                data.searchTerm,
                trackList
            )
        )
    }

    /**
     * Both entry points call this first, so an empty queue is logged and never produces an event.
     */
    private fun Queue<*, *>.isValid(): Boolean {
        if (isEmpty()) {
            logInfo("Snowplow", "Empty tracklist, returning")
            return false
        }
        return true
    }

    /**
     * Pairs the event's sort value with an ascending flag, so LATEST with an ASC sortOrder yields
     * (DATE, true) and any other order yields false.
     */
    private val SortBy.toAnalytics: Pair<TrackListDisplayed.SortBy, Boolean>
        get() = when (this) {
            SortBy.POPULARITY -> TrackListDisplayed.SortBy.NEUTRAL_POP91
            SortBy.BEST_MATCH -> TrackListDisplayed.SortBy.RELEVANCE
            SortBy.LATEST -> TrackListDisplayed.SortBy.DATE
            SortBy.A_Z -> TrackListDisplayed.SortBy.TITLE
            SortBy.TREND -> TrackListDisplayed.SortBy.TREND
        }.run { Pair(this, isAscending) }

    private val SortBy.isAscending: Boolean
        get() = sortOrder == SortBy.SortOrder.ASC

    private val Set<SearchFilter>.toAnalyticsFilters: TrackListDisplayed.Filters
        get() {
            // BPM and length filters are not reported yet, only flagged in the logs
            if (firstOrNull { it.type == FilterType.BPM } != null) {
                logError(
                    Set::class.java.simpleName,
                    "Found BPM filter, needs to be implemented in TrackListAnalyticsInteractor",
                    null
                )
            }

            // A filter type with no entries yields an empty slug list rather than null.
            val genres = this.filter { it.type == FilterType.GENRE }.map { it.slug }
            val moods = this.filter { it.type == FilterType.MOOD }.map { it.slug }
            val tags = this.filter { it.type == FilterType.TAGS }.map { it.slug }

            if (firstOrNull { it.type == FilterType.LENGTH } != null) {
                logError(
                    Set::class.java.simpleName,
                    "Found Length filter, needs to be implemented in TrackListAnalyticsInteractor",
                    null
                )
            }
            // Only the first VOCALS filter counts: it gives true if its slug is exactly "vocals"
            // and false otherwise. With no VOCALS filter the value is null.
            val vocals = filter { it.type == FilterType.VOCALS }.map { it.slug == "vocals" }.firstOrNull()

            return TrackListDisplayed.Filters(
                null,
                genres,
                moods,
                tags,
                null,
                vocals
            )
        }
}
