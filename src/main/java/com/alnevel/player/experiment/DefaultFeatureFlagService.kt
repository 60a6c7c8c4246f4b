/*
 * Routes feature-flag reads and forced assignments to one of two OptimizelyClient instances,
 * chosen by each flag's test type. One client is keyed by an anonymous user id and the other by
 * the main account id. Each client receives the bundled data file for the current environment and
 * only the flags of its own test type. The anonymous id flow holds null until a lookup launched at
 * construction completes. Errors while reading an assignment are logged and resolve to CONTROL.
 */
package com.alnevel.player.experiment

import android.content.Context
import com.alnevel.player.R
import com.alnevel.player.account.GetMainAccountId
import com.alnevel.player.analytics.GetAnonymousUserId
import com.alnevel.player.analytics.interactors.FlagsAnalyticsInteractor
import com.alnevel.player.app.GetResolvedLocale
import com.alnevel.player.app.GetStickyForcedDecision
import com.alnevel.player.app.Global
import com.alnevel.player.experiment.FeatureFlagTestType.ANONYMOUS_USERS
import com.alnevel.player.experiment.FeatureFlagTestType.SIGNED_IN_USERS
import com.alnevel.player.util.Environment
import com.alnevel.player.util.Environment.Development
import com.alnevel.player.util.Environment.Production
import com.alnevel.player.util.Environment.Staging
import com.alnevel.player.util.logError
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Singleton
class DefaultFeatureFlagService @Inject constructor(
    getMainAccountId: GetMainAccountId,
    environment: Environment,
    @ApplicationContext private val context: Context,
    flagsAnalyticsInteractor: FlagsAnalyticsInteractor,
    private val getAnonymousUserId: GetAnonymousUserId,
    @Global coroutineScope: CoroutineScope,
    getResolvedLocale: GetResolvedLocale,
    getStickyForcedDecision: GetStickyForcedDecision,
) : FeatureFlagService {
    /**
     * Starts as null and is written once by the coroutine launched in init; it is the anonymous
     * client's only source of a user id.
     */
    private val anonymousUserIdFlow = MutableStateFlow<String?>(null)

    private val clientAnonymous = OptimizelyClient(
        appContext = context,
        sdkKey = environment.anonOptimizelySdkKey,
        dataFile = when (environment) {
            // The when has no else branch, so these three branches must cover every Environment;
            // each environment gets its own bundled anonymous data file.
            Development -> R.raw.optimizely_datafile_anon_dev
            Staging -> R.raw.optimizely_datafile_anon_staging
            Production -> R.raw.optimizely_datafile_anon_prod
        },
        optimizelyUserIdFlow = anonymousUserIdFlow,
        flags = FeatureFlag.entries.filter { it.testType == ANONYMOUS_USERS },
        analytics = flagsAnalyticsInteractor,
        getStickyForcedDecision = getStickyForcedDecision,
        languageCode = getResolvedLocale().toLanguageTag(),
        scope = coroutineScope,
    )

    /**
     * The user id comes from the main account id flow, unwrapped to its raw value, or null when
     * there is no account.
     */
    private val clientAccount = OptimizelyClient(
        appContext = context,
        sdkKey = environment.acctOptimizelySdkKey,
        dataFile = when (environment) {
            Development -> R.raw.optimizely_datafile_acct_dev
            Staging -> R.raw.optimizely_datafile_acct_staging
            Production -> R.raw.optimizely_datafile_acct_prod
        },
        optimizelyUserIdFlow = getMainAccountId().map { it?.value },
        flags = FeatureFlag.entries.filter { it.testType == SIGNED_IN_USERS },
        analytics = flagsAnalyticsInteractor,
        getStickyForcedDecision = getStickyForcedDecision,
        languageCode = getResolvedLocale().toLanguageTag(),
        scope = coroutineScope,
    )

    init {
        // Launching on the global scope keeps the constructor from suspending, so nothing here
        // waits for the anonymous id before the clients are in use.
        coroutineScope.launch { anonymousUserIdFlow.value = getAnonymousUserId() }
    }

    /**
     * Every test type maps to exactly one client, so adding a test type requires a matching client
     * and branch here.
     */
    private fun getClient(testType: FeatureFlagTestType) = when (testType) {
        ANONYMOUS_USERS -> clientAnonymous
        SIGNED_IN_USERS -> clientAccount
    }

    override suspend fun getAssignment(featureFlag: FeatureFlag): FeatureFlagVariationGroup {
        return try {
            // A null assignment counts as CONTROL; for example, Search with no decision from the
            // account client yields CONTROL.
            getClient(featureFlag.testType).getAssignment(featureFlag)?.group
                ?: FeatureFlagVariationGroup.CONTROL
        } catch (ex: Exception) {
            // Any exception is logged with the flag key and also yields CONTROL, so callers cannot
            // tell a failure apart from a real control assignment.
            logError(
                DefaultFeatureFlagService::class.java.simpleName,
                "Unable to get assignment for feature ${featureFlag.flagKey}",
                ex
            )
            FeatureFlagVariationGroup.CONTROL
        }
    }

    override suspend fun setAssignment(
        groupType: FeatureFlagVariationGroup,
        featureFlag: FeatureFlag
    ): FeatureVariation? {
        // Unlike getAssignment, no exception is caught here, so client errors reach the caller.
        return getClient(featureFlag.testType).setAssignment(featureFlag, groupType)
    }

    override suspend fun getAllAssignments(testType: FeatureFlagTestType): Map<FeatureFlag, FeatureVariation> {
        // Also uncaught, and the map only holds flags of the given test type, since each client
        // was built with those flags alone.
        return getClient(testType).getAllAssignments()
    }
}
