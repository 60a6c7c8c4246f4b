/*
 * Turns player, playlist, filter, sort, download and export actions into AppEvents values and
 * passes each one to the injected AnalyticsSender. The track-level methods share one shape: ids
 * are turned into strings, the TrackListContext supplies the tracking name and the tracklist
 * through trackingName and getTracklist, and the zero-based queue index is shifted to one-based.
 * Only trackPlayed reads outside state, calling the video player state provider at the moment of
 * the call. The class keeps no state between calls, so the methods can be called in any order.
 */
package com.alnevel.player.analytics.interactors

import com.alnevel.player.analytics.AnalyticsConstants.DownloadBlockedReason
import com.alnevel.player.analytics.AnalyticsConstants.PlaylistEntity.PlaylistType
import com.alnevel.player.analytics.AnalyticsConstants.PlaylistTrack
import com.alnevel.player.analytics.AnalyticsConstants.TrackPaused
import com.alnevel.player.analytics.AnalyticsConstants.TrackPlayed
import com.alnevel.player.analytics.AnalyticsConstants.TrackScrubbed
import com.alnevel.player.analytics.AnalyticsSender
import com.alnevel.player.analytics.AppEvents
import com.alnevel.player.analytics.VideoType
import com.alnevel.player.analytics.getTracklist
import com.alnevel.player.analytics.trackingName
import com.alnevel.player.model.FilterType
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.S3TrackId
import com.alnevel.player.model.SearchFilter
import com.alnevel.player.model.SortBy
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListContext
import com.alnevel.player.videoplayer.VideoPlayer

import javax.inject.Inject

/**
 * The second dependency is a function, not a state value, so each call sees the video player state
 * as it is at that moment rather than at construction.
 */
class PlayerAnalyticsInteractor @Inject constructor(
    private val eventSender: AnalyticsSender,
    private val videoPlayerStateProvider: () -> VideoPlayer.State?
) {

    /**
     * The queue position is reported one-based, so queueIndex 0 becomes tracklistPosition 1 and
     * queueIndex 4 becomes 5.
     */
    fun trackPlayed(
        trackId: Track.Id,
        s3trackId: S3TrackId,
        trackListContext: TrackListContext,
        queueIndex: Int,
        playType: TrackPlayed.PlayEventType,
        playOrigin: TrackPlayed.PlayEventOrigin
    ) {
        // If the provider returns null, or the state has no video, videoId stays null and the
        // event is still sent, just without video details.
        val videoId = videoPlayerStateProvider()
            ?.video
            ?.let {
                // The video is always tagged VideoType.Uploaded, and its duration is taken from
                // totalDuration.
                AppEvents.VideoId(it.id, VideoType.Uploaded, null, it.totalDuration)
            }

        eventSender.sendEvent(
            AppEvents.TrackPlayedEvent(
                trackId = trackId.toString(),
                s3trackId = s3trackId.toString(),
                tracklistName = trackListContext.trackingName,
                tracklistPosition = queueIndex.as1Indexed(),
                trackList = trackListContext.getTracklist(),
                videoId = videoId,
                playType = playType,
                playOrigin = playOrigin,
            )
        )
    }

    /**
     * fromTimeMs may be null and is forwarded as given, while toTimeMs is always required; the two
     * are not checked against each other.
     */
    fun trackScrubbed(
        trackId: Track.Id,
        s3trackId: S3TrackId,
        trackListContext: TrackListContext,
        queueIndex: Int,
        scrubOrigin: TrackScrubbed.UIOrigin,
        fromTimeMs: Int?,
        toTimeMs: Int
    ) {
        eventSender.sendEvent(
            AppEvents.TrackScrubbedEvent(
                trackId = trackId.toString(),
                s3trackId = s3trackId.toString(),
                tracklistName = trackListContext.trackingName,
                tracklistPosition = queueIndex.as1Indexed(),
                trackList = trackListContext.getTracklist(),
                UIOrigin = scrubOrigin,
                fromTimeMs = fromTimeMs,
                toTimeMs = toTimeMs
            )
        )
    }

    /**
     * pauseTimeMs may be null and is forwarded unchanged alongside the origin of the pause.
     */
    fun trackPaused(
        trackId: Track.Id,
        s3trackId: S3TrackId,
        trackListContext: TrackListContext,
        queueIndex: Int,
        pauseTimeMs: Int?,
        pauseOrigin: TrackPaused.UIOrigin
    ) {
        eventSender.sendEvent(
            AppEvents.TrackPausedEvent(
                trackId = trackId.toString(),
                s3trackId = s3trackId.toString(),
                tracklistName = trackListContext.trackingName,
                tracklistPosition = queueIndex.as1Indexed(),
                trackList = trackListContext.getTracklist(),
                pauseTimeMs = pauseTimeMs,
                UIOrigin = pauseOrigin
            )
        )
    }

    /**
     * playlistId arrives here as a plain String rather than a PlaylistId, and the caller chooses
     * the playlistType; projectId may be null.
     */
    fun playlistTrackAdded(
        trackId: Track.Id,
        s3trackId: S3TrackId,
        trackListContext: TrackListContext,
        queueIndex: Int,
        playlistId: String,
        playlistType: PlaylistType,
        projectId: String?,
        uiOrigin: PlaylistTrack.UIOrigin
    ) {
        eventSender.sendEvent(
            AppEvents.PlaylistTrackAddedEvent(
                trackId = trackId.toString(),
                s3trackId = s3trackId.toString(),
                tracklistName = trackListContext.trackingName,
                tracklistPosition = queueIndex.as1Indexed(),
                trackList = trackListContext.getTracklist(),
                playlistId = playlistId,
                playlistType = playlistType,
                projectId = projectId,
                uiOrigin = uiOrigin
            )
        )
    }

    /**
     * Takes the same arguments as playlistTrackAdded and fills the same fields, but emits the
     * removal event.
     */
    fun playlistTrackRemoved(
        trackId: Track.Id,
        s3trackId: S3TrackId,
        trackListContext: TrackListContext,
        queueIndex: Int,
        playlistId: String,
        playlistType: PlaylistType,
        projectId: String?,
        uiOrigin: PlaylistTrack.UIOrigin
    ) {
        eventSender.sendEvent(
            AppEvents.PlaylistTrackRemovedEvent(
                trackId = trackId.toString(),
                s3trackId = s3trackId.toString(),
                tracklistName = trackListContext.trackingName,
                tracklistPosition = queueIndex.as1Indexed(),
                trackList = trackListContext.getTracklist(),
                playlistId = playlistId,
                playlistType = playlistType,
                projectId = projectId,
                uiOrigin = uiOrigin
            )
        )
    }

    /**
     * The playlist type is fixed to USER and projectId to null, so a playlist reported here is
     * never linked to a project.
     */
    fun playlistCreated(playlistId: PlaylistId) {
        eventSender.sendEvent(
            AppEvents.PlaylistCreatedEvent(
                playlistId = playlistId.toString(),
                playlistType = PlaylistType.USER,
                projectId = null,
            )
        )
    }

    /**
     * Uses the same fixed USER type and null project as playlistCreated.
     */
    fun playlistRenamed(playlistId: PlaylistId) {
        eventSender.sendEvent(
            AppEvents.PlaylistRenamedEvent(
                playlistId = playlistId.toString(),
                playlistType = PlaylistType.USER,
                projectId = null,
            )
        )
    }

    /**
     * Uses the same fixed USER type and null project as playlistCreated.
     */
    fun playlistRemoved(playlistId: PlaylistId) {
        eventSender.sendEvent(
            AppEvents.PlaylistRemovedEvent(
                playlistId = playlistId.toString(),
                playlistType = PlaylistType.USER,
                projectId = null,
            )
        )
    }

    /**
     * Each filter becomes a (category label, slug) pair; for example, a BPM filter with slug
     * "fast" becomes ("tempo", "fast"). The pairs keep input order and duplicates, and an empty
     * list still sends an event with no pairs.
     */
    fun filtersApplied(filters: List<SearchFilter>) {
        val trackingFilters = filters.map { filter ->
            val value = when (filter.type) {
                FilterType.GENRE -> "genre"
                FilterType.MOOD -> "mood"
                FilterType.VOCALS -> "vocals"
                FilterType.BPM -> "tempo"
                FilterType.LENGTH -> "length"
                FilterType.TAGS -> "tag"
                else -> throw IllegalStateException("FilterType $filter not valid here")
            }

            // The slug is sent as it stands, with no lowercasing or other normalising.
            value to filter.slug
        }

        eventSender.sendEvent(AppEvents.FilterAppliedEvent(trackingFilters))
    }

    fun filterClear() {
        eventSender.sendEvent(AppEvents.FilterClearedEvent())
    }

    /**
     * The when has no else branch, so adding a SortBy value stops compilation here until it is
     * given a label; for example, A_Z is reported as "title".
     */
    fun sort(sorting: SortBy) {
        val sort = when (sorting) {
            SortBy.POPULARITY -> "popular"
            SortBy.BEST_MATCH -> "relevance"
            SortBy.LATEST -> "newest"
            SortBy.A_Z -> "title"
            SortBy.TREND -> "trend"
        }

        eventSender.sendEvent(AppEvents.SortAppliedEvent(sort))
    }

    /**
     * Sends only the shared track fields, with no allowed flag or blocked reason.
     */
    fun downloadInitiated(
        trackId: Track.Id,
        s3trackId: S3TrackId,
        trackListContext: TrackListContext,
        queueIndex: Int,
    ) {
        eventSender.sendEvent(
            AppEvents.DownloadInitiatedEvent(
                trackId = trackId.toString(),
                s3trackId = s3trackId.toString(),
                tracklistName = trackListContext.trackingName,
                tracklistPosition = queueIndex.as1Indexed(),
                trackList = trackListContext.getTracklist(),
            )
        )
    }

    /**
     * allowed and blockedReason are forwarded independently, and blockedReason defaults to null.
     */
    fun downloadAttempted(
        trackId: Track.Id,
        s3trackId: S3TrackId,
        trackListContext: TrackListContext,
        queueIndex: Int,
        allowed: Boolean,
        blockedReason: DownloadBlockedReason? = null,
    ) {
        eventSender.sendEvent(
            AppEvents.DownloadAttemptedEvent(
                trackId = trackId.toString(),
                s3trackId = s3trackId.toString(),
                tracklistName = trackListContext.trackingName,
                tracklistPosition = queueIndex.as1Indexed(),
                trackList = trackListContext.getTracklist(),
                allowed = allowed,
                blockReason = blockedReason,
            )
        )
    }

    /**
     * Export attempts reuse DownloadBlockedReason for their block reason, and each field is
     * forwarded in the same way as in downloadAttempted.
     */
    fun exportAttempted(
        trackId: Track.Id,
        s3trackId: S3TrackId,
        trackListContext: TrackListContext,
        queueIndex: Int,
        allowed: Boolean,
        blockedReason: DownloadBlockedReason? = null,
    ) {
        eventSender.sendEvent(
            AppEvents.ExportAttemptedEvent(
                trackId = trackId.toString(),
                s3trackId = s3trackId.toString(),
                tracklistName = trackListContext.trackingName,
                tracklistPosition = queueIndex.as1Indexed(),
                trackList = trackListContext.getTracklist(),
                allowed = allowed,
                blockReason = blockedReason,
            )
        )
    }

    /**
     * Sends the same payload shape as downloadInitiated, but as an export event.
     */
    fun exportInitiated(
        trackId: Track.Id,
        s3trackId: S3TrackId,
        trackListContext: TrackListContext,
        queueIndex: Int,
    ) {
        eventSender.sendEvent(
            AppEvents.ExportInitiatedEvent(
                trackId = trackId.toString(),
                s3trackId = s3trackId.toString(),
                tracklistName = trackListContext.trackingName,
                tracklistPosition = queueIndex.as1Indexed(),
                trackList = trackListContext.getTracklist(),
            )
        )
    }

    /**
     * destination is lowercased with Kotlin's locale-independent lowercase(), so "Files" is sent
     * as "files"; a null destination stays null.
     */
    fun exportOptionSelected(
        trackId: Track.Id,
        s3trackId: S3TrackId,
        trackListContext: TrackListContext,
        queueIndex: Int,
        destination: String?,
    ) {
        eventSender.sendEvent(
            AppEvents.ExportOptionSelected(
                trackId = trackId.toString(),
                s3trackId = s3trackId.toString(),
                tracklistName = trackListContext.trackingName,
                tracklistPosition = queueIndex.as1Indexed(),
                trackList = trackListContext.getTracklist(),
                destination = destination?.lowercase(),
            )
        )
    }

    // Turns a zero-based queue index into a one-based one
    private fun Int.as1Indexed() = this + 1
}
