/*
 * Reports the channel safelisting flow to the analytics sender: opening the channel selector, a
 * successful save, a failed validation, a removal, and the display, dismissal and following of a
 * call-to-action. Each method sends one AppEvents value and keeps no state.
 */
package com.alnevel.player.analytics.interactors

import com.alnevel.player.analytics.AnalyticsSender
import com.alnevel.player.analytics.AppEvents
import com.alnevel.player.model.Platform

import javax.inject.Inject

class SafelistingAnalyticsInteractor @Inject constructor(private val eventSender: AnalyticsSender) {

    /**
     * Only platform.key is sent here, while the other channel events carry the whole Platform.
     */
    fun safelistingChannelSelected(platform: Platform) {
        eventSender.sendEvent(
            AppEvents.AdditionalChannelSelectorTouched(platform.key)
        )
    }

    fun channelSafelistedSuccessfully(platform: Platform, channelId: String) {
        eventSender.sendEvent(
            AppEvents.AdditionalChannelSaved(
                platform = platform,
                channelId = channelId
            )
        )
    }

    /**
     * errorCode is passed unchanged as the event's reason field.
     */
    fun safelistingValidationFailure(
        platform: Platform,
        channelId: String,
        errorCode: String
    ) {
        eventSender.sendEvent(
            AppEvents.IneligibleChannelSelected(
                platform = platform,
                channelId = channelId,
                reason = errorCode
            )
        )
    }

    fun removeSafelistedChannel(platform: Platform, channelId: String) {
        eventSender.sendEvent(
            AppEvents.AdditionalChannelRemoved(
                platform = platform,
                channelId = channelId
            )
        )
    }

    /**
     * The three call-to-action events take no arguments and are passed to the sender as they are.
     */
    fun discoverCTADisplayed() {
        eventSender.sendEvent(AppEvents.SafelistingCTADisplayed)
    }

    fun discoverCTADismissed() {
        eventSender.sendEvent(AppEvents.SafelistingCTAClosed)
    }

    fun discoverCTAFollowed() {
        eventSender.sendEvent(AppEvents.SafelistingCTAFollowed)
    }
}
