package com.alnevel.player.analytics

import com.snowplowanalytics.snowplow.Snowplow

object SPTracker {

    fun logEvent(event: AppEvents.AnalyticsEvent, ctx: AppEvents.AnalyticsContext) {
        val selfDescribing = event.toSelfDescribing()

        val customContexts = event.getCustomContexts(ctx)
        selfDescribing.customContexts.addAll(customContexts)

        // With no default Snowplow tracker, the event is silently dropped.
        Snowplow.getDefaultTracker()?.track(selfDescribing)
    }
}
