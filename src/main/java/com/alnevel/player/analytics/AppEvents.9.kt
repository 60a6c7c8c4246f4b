package com.alnevel.player.analytics

import java.util.UUID
import kotlin.time.Duration

class AppEvents {

    // Events are sent to Snowplow unless other providers are given.
    sealed class AnalyticsEvent(
        val providers: List<AnalyticsProvider> = listOf(AnalyticsProvider.ANALYTICS_SNOWPLOW)
    )

    /**
     * videoLength has no default, so every caller must pass it, using null when the length is
     * unknown, while videoName may be left out.
     */
    data class VideoId(
        val videoId: UUID,
        val videoType: VideoType,
        val videoName: String? = null,
        val videoLength: Duration?
    )

    /**
     * framePositionMs is an Int here, capping positions at 2,147,483,647 ms, about 24.8 days.
     */
    data class VideoRecommendation(
        val framePositionMs: Int,
        val fileId: String,
    )

    interface WithTrackList {
        val trackList: TrackList
    }

    interface WithVideoId {
        val videoId: VideoId
    }

    interface WithVideoRecommendation {
        val videoRecommendation: VideoRecommendation
    }

    interface WithTrackEntity {
        val trackId: String
        val s3trackId: String
        val tracklistName: String
        val tracklistPosition: Int
    }

    interface WithPlaylistEntity {
        val playlistId: String
        val playlistType: AnalyticsConstants.PlaylistEntity.PlaylistType
        val projectId: String
    }

    /**
     * No event below passes providers, so each goes only to Snowplow.
     */
    data class VideoSelectedForSoundmatch(
        override val videoId: VideoId
    ) : AnalyticsEvent(), WithVideoId

    data class VideoSelectorOpened(
        val source: Origin
    ) : AnalyticsEvent() {
        /**
         * trackingName, not the constant name, is the string used for tracking, so constants can
         * be renamed without changing what is recorded.
         */
        enum class Origin(val trackingName: String) {
            SearchBar(trackingName = "search_bar"),
            SearchViewHeader(trackingName = "search_view_header"),
        }
    }

    data class VideoFrameSelected(
        override val videoId: VideoId,
        val framePositionMs: Long,
    ) : AnalyticsEvent(), WithVideoId

    data class VideoStarted(
        val isTrimmed: Boolean,
        val isMuted: Boolean,
        val isMinimized: Boolean,
        override val videoId: VideoId
    ) : AnalyticsEvent(),
        WithVideoId

    data class VideoStopped(
        val isTrimmed: Boolean,
        val isMuted: Boolean,
        val isMinimized: Boolean,
        val numberOfLoops: Int,
        override val videoId: VideoId
    ) : AnalyticsEvent(),
        WithVideoId
}
