package com.alnevel.player.analytics

import com.alnevel.player.model.AccountId
import com.alnevel.player.model.Platform
import java.util.Locale

object AppEvents {

    /**
     * accountId and tab may be null.
     */
    data class AnalyticsContext(
            val screen: String,
            val accountId: AccountId?,
            val clientVersionCode: Int,
            val appSetId: String,
            val locale: Locale,
            val tab: AnalyticsConstants.Tab?
    )

    enum class AnalyticsProvider {
        ANALYTICS_SNOWPLOW
    }

    /**
     * Every event here calls the constructor with no arguments, so each one goes only to
     * ANALYTICS_SNOWPLOW; a subclass must pass its own list to reach other providers.
     */
    sealed class AnalyticsEvent(
            val providers: List<AnalyticsProvider> =
                    listOf(
                            AnalyticsProvider.ANALYTICS_SNOWPLOW
                    )
    )

    /**
     * Shared by both download events, which also carry the full track list through WithTrackList.
     */
    interface WithTrackEntity {
        val trackId: String
        val s3trackId: String
        val tracklistName: String
        val tracklistPosition: Int
    }

    interface WithTrackList {
        val trackList: TrackList
    }

    /**
     * A download attempt on a track, with whether it was allowed and, if not, the reason it was
     * blocked.
     */
    data class DownloadAttemptedEvent(
            override val trackId: String,
            override val s3trackId: String,
            override val tracklistName: String,
            override val tracklistPosition: Int,
            override val trackList: TrackList,
            val allowed: Boolean,
            val blockReason: AnalyticsConstants.DownloadBlockedReason?
    ) : AnalyticsEvent(), WithTrackEntity, WithTrackList

    /**
     * A download started on a track. The quality type is always "hq".
     */
    data class DownloadInitiatedEvent(
            override val trackId: String,
            override val s3trackId: String,
            override val tracklistName: String,
            override val tracklistPosition: Int,
            override val trackList: TrackList
    ) : AnalyticsEvent(), WithTrackEntity, WithTrackList {
        /**
         * Declared in the body rather than the constructor, so it is left out of the generated
         * equals, hashCode, toString and copy.
         */
        val qualityType = "hq"
    }

    data class AdditionalChannelSaved(val platform: Platform, val channelId: String) :
            AnalyticsEvent()

    data class CrossfadeDurationChanged(val durationSeconds: Float) : AnalyticsEvent()

    data class AdditionalChannelRemoved(val platform: Platform, val channelId: String) :
            AnalyticsEvent()

    data class AdditionalChannelSelectorTouched(val platform: String) : AnalyticsEvent()
}
