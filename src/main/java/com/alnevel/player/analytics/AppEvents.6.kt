package com.alnevel.player.analytics

class AppEvents {

    /**
     * Every event defaults to Snowplow alone; none of the events in this class passes its own
     * providers list.
     */
    sealed class AnalyticsEvent(
        val providers: List<AnalyticsProvider> = listOf(
            AnalyticsProvider.ANALYTICS_SNOWPLOW
        )
    )

    interface WithVideoId {
        val videoId: VideoId
    }

    interface WithVideoRecommendation {
        val videoRecommendation: VideoRecommendation
    }

    object SafelistingCTADisplayed: AnalyticsEvent()
    object SafelistingCTAClosed: AnalyticsEvent()
    object SafelistingCTAFollowed: AnalyticsEvent()
    data class SearchResultsFetched(
        val queryTerm: String,
        val numResultsMusic: Int,
        val numResultsSoundEffects: Int,
        val trackIdsMusic: List<String>,
        val trackIdsSoundEffects: List<String>
    ) : AnalyticsEvent()

    data class SetupFlowStarted(val trigger: Trigger): AnalyticsEvent() {
        /**
         * The value is not always the lowercase name: ACCOUNT carries "account_settings".
         */
        enum class Trigger(val value: String) {
            ON_LAUNCH("on_launch"),
            ACCOUNT("account_settings");
        }
    }

    data class SetupFlowStepSkipped(val preferencesGroupSlug: String): AnalyticsEvent()

    data class SetupFlowStepSubmitted(
        val preferencesGroupSlug: String,
        val optionsDisplayed: List<String>,
        val selectionsSubmitted: List<String>
    ) : AnalyticsEvent() {
        /**
         * Computed from selectionsSubmitted on each read, so it always matches that list; for
         * example, two submitted selections give 2.
         */
        val numSelectionsSubmitted: Int
            get() = selectionsSubmitted.size
    }
    object SetupFlowCompleted : AnalyticsEvent()
    data class TapActionPerformed(
        val action: AnalyticsConstants.TapActionPerformedTarget
    ) : AnalyticsEvent()

    data class RecommendationsRequestedForFrame(
        override val videoId: VideoId,
        override val videoRecommendation: VideoRecommendation,
        val inputType: String
    ) : AnalyticsEvent(), WithVideoId, WithVideoRecommendation

    data class SortAppliedEvent(val sortType: String) : AnalyticsEvent()

}
