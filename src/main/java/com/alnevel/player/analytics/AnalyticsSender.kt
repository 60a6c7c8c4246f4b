/*
 * Single entry point for dispatching one analytics event.
 */
package com.alnevel.player.analytics

interface AnalyticsSender {

    fun sendEvent(event: AppEvents.AnalyticsEvent)
}
