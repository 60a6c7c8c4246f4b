/*
 * Wraps an Optimizely client for feature-flag assignment, keeping one user context per user id and
 * turning SDK decisions into FeatureVariation values. The SDK is initialized synchronously from a
 * bundled datafile, and the class registers itself for decision notifications, which it forwards
 * to analytics for flags in its own list. A StateFlow holds the current user context and is
 * rebuilt whenever the id flow emits, with sticky forced decisions reapplied on each rebuild.
 * Public suspend calls wait at most the timeout for a non-null context before deciding or forcing
 * a variation.
 */
package com.alnevel.player.experiment

import android.content.Context
import androidx.annotation.RawRes
import com.alnevel.player.BuildConfig
import com.alnevel.player.analytics.interactors.FlagsAnalyticsInteractor
import com.alnevel.player.app.GetStickyForcedDecision
import com.alnevel.player.util.logDebug
import com.alnevel.player.util.logError
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.logWarn
import com.optimizely.ab.OptimizelyDecisionContext
import com.optimizely.ab.OptimizelyForcedDecision
import com.optimizely.ab.OptimizelyUserContext
import com.optimizely.ab.android.sdk.OptimizelyManager
import com.optimizely.ab.notification.DecisionNotification
import com.optimizely.ab.notification.NotificationHandler
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.timeout

class OptimizelyClient(
    private val analytics: FlagsAnalyticsInteractor,
    getStickyForcedDecision: GetStickyForcedDecision,
    appContext: Context,
    sdkKey: String,
    @RawRes dataFile: Int,
    optimizelyUserIdFlow: Flow<String?>,
    private val flags: List<FeatureFlag>,
    private val timeout: Duration = 100.milliseconds,
    scope: CoroutineScope,
    languageCode: String,
) : NotificationHandler<DecisionNotification> {

    private val manager =
        OptimizelyManager.builder().withSDKKey(sdkKey).build(appContext)

    /**
     * The `!!` makes construction throw if initialize returns null. This property must stay above
     * the init block, since property initializers and init blocks run in declaration order.
     */
    private val client = manager.initialize(appContext, dataFile, true, false)!!

    init {
        client.addDecisionNotificationHandler(this)
    }

    /**
     * Sent as Optimizely attributes with every user context created below.
     */
    private val clientAttributes = mapOf(
        "platform" to "android",
        "client_version" to BuildConfig.VERSION_NAME,
        "language_code" to languageCode,
    )

    // A new user context is created for every user id, with the sticky forced decisions re-applied.
    private val userContext: StateFlow<OptimizelyUserContext?> =
        optimizelyUserIdFlow.map { value ->
            if (value == null) {
                // A null id yields a null context, so calls waiting on filterNotNull block until a
                // later id arrives or their timeout expires.
                logInfo("Optimizely", "Clearing user context for flags $flags")
                null
            } else {
                // Sticky decisions use the non-suspending setAssignment overload, because the
                // public one would wait on this same flow, which has not emitted yet.
                client.createUserContext(value, clientAttributes)
                    ?.also { context ->
                        flags.forEach {
                            getStickyForcedDecision.invoke(it)?.let { decision ->
                                setAssignment(context, it, decision)
                            }
                        }
                        logInfo("Optimizely", "Initialized new user context on $value for $flags")
                    }
                    ?: run {
                        logError("Optimizely", "Unable to create UserContext on $value for $flags")
                        null
                    }
            }
        }.stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * The StateFlow replays its current value, so an existing context returns at once; otherwise
     * first() waits and timeout fails the call after the given duration, 100 ms by default.
     */
    suspend fun getAssignment(featureFlag: FeatureFlag) =
        userContext.filterNotNull().timeout(timeout).first().decide(featureFlag)

    private fun OptimizelyUserContext.decide(featureFlag: FeatureFlag): FeatureVariation? {
        // Two cases log and yield null: the SDK returns no variation key, or the flag maps no
        // variation to the key returned.
        val variationKey = decide(featureFlag.flagKey).variationKey
            .also {
                if (it == null) {
                    logWarn(
                        OptimizelyUserContext::class.java.simpleName,
                        "No decision found for flag key ${featureFlag.flagKey}",
                        throwable = null,
                    )
                }
            }
        return variationKey?.let { featureFlag.getVariation(it) }
            .also {
                if (it == null) {
                    logWarn(
                        OptimizelyUserContext::class.java.simpleName,
                        "Missing FeatureFlag mapping variation $variationKey in ${featureFlag.flagKey}",
                        throwable = null,
                    )
                }
            }
    }

    suspend fun getAllAssignments(): Map<FeatureFlag, FeatureVariation> {
        val userContext = this.userContext.filterNotNull().timeout(timeout).first()
        // decideAll covers every flag in the datafile; entries whose key is not in flags, or whose
        // variation key has no mapping, are dropped, so the map can hold fewer entries than flags.
        return userContext.decideAll()
            .mapNotNull { (flagKey, decision) ->
                val flag =
                    flags.find { it.flagKey == flagKey }
                val variation = decision.variationKey
                    ?.let { flag?.getVariation(it) }
                if (flag == null || variation == null) {
                    null
                } else {
                    flag to variation
                }
            }.toMap()
    }

    suspend fun setAssignment(
        featureFlag: FeatureFlag,
        groupType: FeatureFlagVariationGroup,
    ): FeatureVariation? {
        val userContext = this.userContext.filterNotNull().timeout(timeout).first()
        return setAssignment(userContext, featureFlag, groupType)
    }

    private fun setAssignment(
        userContext: OptimizelyUserContext,
        featureFlag: FeatureFlag,
        groupType: FeatureFlagVariationGroup,
    ): FeatureVariation? {
        val variation = featureFlag.getVariation(groupType)
        // A decision context with a null rule key forces the variation for the flag as a whole
        // rather than for one rule.
        val success = userContext.setForcedDecision(
            OptimizelyDecisionContext(featureFlag.flagKey, null),
            OptimizelyForcedDecision(variation.variationKey),
        )
        // Deciding again after forcing returns the variation the SDK now reports, not just the one
        // requested.
        return if (success) {
            logInfo("Optimizely", "Forced assignment on ${featureFlag.flagKey} to $variation")
            userContext.decide(featureFlag)
        } else {
            logWarn("Optimizely", "Failed to force assignment on ${featureFlag.flagKey} to $variation")
            null
        }
    }

    /**
     * Tracks flag decisions on known flags in analytics.
     */
    override fun handle(notification: DecisionNotification) {
        when (notification.type) {
            "flag" -> {
                val decisionInfo = notification.decisionInfo
                try {
                    // Missing required fields throw into the catch below, so a malformed
                    // notification is logged instead of escaping the SDK callback.
                    val flagKey = decisionInfo["flagKey"] as? String ?: throw NullPointerException("'flagKey' missing")

                    // Decisions on flags outside this client's list are not tracked.
                    if (flags.none { it.flagKey == flagKey }) {
                        return
                    }

                    val variationKey = decisionInfo["variationKey"] as? String ?: throw NullPointerException("'variationKey' missing")
                    // ruleKey is optional; when absent it is tracked as an empty string.
                    val ruleKey = decisionInfo["ruleKey"] as? String ?: ""
                    val enabled = decisionInfo["enabled"] as? Boolean ?: throw NullPointerException("'enabled' missing")
                    logDebug("Optimizely", "Flag decision - Flagkey: $flagKey, variationKey: $variationKey, ruleKey: $ruleKey, enabled: $enabled")
                    analytics.trackFlagDecision(flagKey, variationKey, ruleKey, enabled)
                } catch (e: Exception) {
                    logError("Optimizely", "Failed to decode decision notification", e)
                }
            }

            else -> {
                logDebug("Optimizely", "Unknown decision type: ${notification.type}")
            }
        }
    }
}
