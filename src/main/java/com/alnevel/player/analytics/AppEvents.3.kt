package com.alnevel.player.analytics

object AppEvents {

    /**
     * Sealed, so a when over events must cover every subclass listed here. No event in this file
     * overrides providers, so each one goes only to Snowplow unless a different list is passed.
     */
    sealed class AnalyticsEvent(
        val providers: List<AnalyticsProvider> = listOf(AnalyticsProvider.ANALYTICS_SNOWPLOW)
    )

    /**
     * The export events implement both interfaces, so code can read track and tracklist fields
     * without matching each concrete event type.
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

    data class FeedbackSubmitted(
        val type: String,
        val question: String,
        val answer: String,
        val answerType: AnalyticsConstants.AnswerType,
        val answerOrder: Int
    ) : AnalyticsEvent()

    data class ExportAttemptedEvent(
        override val trackId: String,
        override val s3trackId: String,
        override val tracklistName: String,
        override val tracklistPosition: Int,
        override val trackList: TrackList,
        val allowed: Boolean,
        val blockReason: AnalyticsConstants.DownloadBlockedReason?
    ) : AnalyticsEvent(), WithTrackEntity, WithTrackList

    data class ExportOptionSelected(
        override val trackId: String,
        override val s3trackId: String,
        override val tracklistName: String,
        override val tracklistPosition: Int,
        override val trackList: TrackList,
        val destination: String?
    ) : AnalyticsEvent(), WithTrackEntity, WithTrackList

    data class ExportInitiatedEvent(
        override val trackId: String,
        override val s3trackId: String,
        override val tracklistName: String,
        override val tracklistPosition: Int,
        override val trackList: TrackList
    ) : AnalyticsEvent(), WithTrackEntity, WithTrackList

    data class FeatureFlagDecision(
        val flagKey: String,
        val variationKey: String,
        val ruleKey: String,
        val enabled: Boolean
    ) : AnalyticsEvent()
}
