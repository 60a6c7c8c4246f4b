package com.alnevel.player.analytics

import com.alnevel.player.analytics.AnalyticsConstants.TrackPaused
import com.alnevel.player.analytics.AnalyticsConstants.TrackPlayed
import com.alnevel.player.analytics.AnalyticsConstants.TrackScrubbed

class AppEvents {

    /**
     * Event types
     */

    sealed class AnalyticsEvent(
        val providers: List<AnalyticsProvider> = listOf(AnalyticsProvider.ANALYTICS_SNOWPLOW)
    )

    /**
     * Calls AnalyticsEvent() with no argument, so providers is the default Snowplow-only list;
     * every event here does the same.
     */
    data class TrackPausedEvent(
        override val trackId: String,
        override val s3trackId: String,
        override val tracklistName: String,
        override val tracklistPosition: Int,
        override val trackList: TrackList,
        val pauseTimeMs: Int?,
        val UIOrigin: TrackPaused.UIOrigin
    ) : AnalyticsEvent(), WithTrackEntity, WithTrackList

    data class TrackPlayedEvent(
        override val trackId: String,
        override val s3trackId: String,
        override val tracklistName: String,
        override val tracklistPosition: Int,
        override val trackList: TrackList,
        override val videoId: VideoId?,
        val playType: TrackPlayed.PlayEventType,
        val playOrigin: TrackPlayed.PlayEventOrigin,
    ) : AnalyticsEvent(), WithTrackEntity, WithTrackList, WithVideoId

    /**
     * Only the scrub start may be absent (fromTimeMs is nullable); toTimeMs is always required.
     */
    data class TrackScrubbedEvent(
        override val trackId: String,
        override val s3trackId: String,
        override val tracklistName: String,
        override val tracklistPosition: Int,
        override val trackList: TrackList,
        val UIOrigin: TrackScrubbed.UIOrigin,
        val fromTimeMs: Int?,
        val toTimeMs: Int
    ) : AnalyticsEvent(), WithTrackEntity, WithTrackList

    data class VideoClosed(
        override val videoId: VideoId
    ) : AnalyticsEvent(), WithVideoId

    /**
     * Event interfaces
     */

    interface WithTrackList {
        val trackList: TrackList
    }

    interface WithTrackEntity {
        val trackId: String
        val s3trackId: String
        val tracklistName: String
        val tracklistPosition: Int
    }

    interface WithVideoId {
        /**
         * Nullable so TrackPlayedEvent can omit a video; VideoClosed overrides it as non-null,
         * which Kotlin allows for a val.
         */
        val videoId: VideoId?
    }
}
