/*
 * Reports the result of a feature flag evaluation as a FeatureFlagDecision event through the
 * analytics sender. The flag, variation and rule keys and the enabled state are passed through
 * unchanged.
 */
package com.alnevel.player.analytics.interactors

import com.alnevel.player.analytics.AnalyticsSender
import com.alnevel.player.analytics.AppEvents
import javax.inject.Inject

class FlagsAnalyticsInteractor @Inject constructor(
    private val eventSender: AnalyticsSender,
) {
    fun trackFlagDecision(
        flagKey: String,
        variationKey: String,
        ruleKey: String,
        enabled: Boolean,
    ) {
        eventSender.sendEvent(
            AppEvents.FeatureFlagDecision(
                flagKey = flagKey,
                variationKey = variationKey,
                ruleKey = ruleKey,
                enabled = enabled,
            ),
        )
    }
}
