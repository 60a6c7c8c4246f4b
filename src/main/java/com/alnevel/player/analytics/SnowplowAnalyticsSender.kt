/*
 * Sends Snowplow-tagged analytics events to the tracker in the background, with analytics context
 * fetched fresh for each event.
 */
package com.alnevel.player.analytics

import com.alnevel.player.util.logInfo
import javax.inject.Inject
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class SnowplowAnalyticsSender @Inject constructor(
    private val getAnalyticsContext: GetAnalyticsContext,
) : AnalyticsSender {
    @OptIn(DelicateCoroutinesApi::class)
    override fun sendEvent(event: AppEvents.AnalyticsEvent) {
        // Events whose providers do not include Snowplow are dropped here.
        if (event.providers.contains(AppEvents.AnalyticsProvider.ANALYTICS_SNOWPLOW)) {
            // Launching without a caller scope lets callers return at once, and the work is not
            // tied to any screen lifecycle.
            GlobalScope.launch {
                // After 1000 ms the block is cancelled at its next suspension point.
                withTimeout(1000) {
                    val context = getAnalyticsContext()
                    SPTracker.logEvent(event, context)
                    logInfo("Snowplow", "Snowplow event: $event\n\t$context")
                }
            }
        }
    }
}
