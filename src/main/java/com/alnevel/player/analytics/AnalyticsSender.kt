package com.alnevel.player.analytics

/**
 * AnalyticsModule binds this to SnowplowAnalyticsSender.
 */
internal interface AnalyticsSender {

    fun sendEvent(event: AppEvents.AnalyticsEvent)
}
