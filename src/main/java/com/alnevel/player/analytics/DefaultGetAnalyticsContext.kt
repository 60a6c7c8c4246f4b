/*
 * Builds the analytics context for each send. It reads the current screen and tab from
 * ScreenProvider and suspends until the main account id flow emits its first value. It then adds
 * the build version code, the anonymous id and the resolved locale.
 */
package com.alnevel.player.analytics

import com.alnevel.player.BuildConfig
import com.alnevel.player.account.GetMainAccountId
import com.alnevel.player.app.BottomNavDestination
import com.alnevel.player.app.GetResolvedLocale

import javax.inject.Inject

import kotlinx.coroutines.flow.first

class DefaultGetAnalyticsContext @Inject constructor(
    private val screenProvider: ScreenProvider,
    private val getMainAccountId: GetMainAccountId,
    private val getAnonymousUserId: GetAnonymousUserId,
    private val getResolvedLocale: GetResolvedLocale,
) : GetAnalyticsContext {

    /**
     * This when is an expression with no else branch, so adding a BottomNavDestination entry will
     * not compile until that entry gets a tab mapping here.
     */
    override suspend fun invoke(): AppEvents.AnalyticsContext =
        AppEvents.AnalyticsContext(
            accountId = getMainAccountId().first(),
            screen = trackingName(screenProvider.screenFlow.value),
            clientVersionCode = BuildConfig.VERSION_CODE,
            appSetId = getAnonymousUserId(),
            locale = getResolvedLocale(),
            tab = when (screenProvider.lastSelectedTab.value) {
                // With no tab selected yet, tab is null.
                null -> null
                BottomNavDestination.Discover -> AnalyticsConstants.Tab.DISCOVER
                BottomNavDestination.Browse -> AnalyticsConstants.Tab.BROWSE
                BottomNavDestination.Saved -> AnalyticsConstants.Tab.SAVED
            }
        )
}
