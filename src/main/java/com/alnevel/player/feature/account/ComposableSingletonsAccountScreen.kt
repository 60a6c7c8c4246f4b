/*
 * Holds composable lambdas that render the account screen with fixed sample data in its content,
 * loading and logged-out states. Each is a stored value rather than a function, and lambda_1 and
 * lambda_3 reuse lambda_2 instead of building their own state, so editing lambda_2's sample
 * changes all three.
 */
package com.alnevel.player.feature.account

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.alnevel.player.ui.NOOP
import com.ioki.textref.TextRef

// Preview content for the account screen.
object ComposableSingletonsAccountScreenKt {

    /**
     * Takes a BoxScope receiver it does not use and only delegates to lambda_2, so the same sample
     * can be invoked inside Box scope.
     */
    internal val lambda_1: @Composable BoxScope.() -> Unit = {
        lambda_2()
    }

    /**
     * Sample with debug info shown, safelisting disabled, network online, and every click callback
     * an empty lambda.
     */
    internal val lambda_2: @Composable () -> Unit = {
        AccountScreenContent(
            state = AccountViewModel.ViewState(
                email = "mail@mail.com",
                subscriptionTitle = TextRef.string("No subscription"),
                environment = "development",
                showDebugInfo = true,
                onClickProfile = {},
                onClickSubscription = {},
                onClickSafelisting = {},
                safelistingSubtitleText = TextRef.string("Not available"),
                safelistingEnabled = false,
                crossfadeValueText = TextRef.string("10s"),
                onClickCrossfade = {},
                onClickOfflineMode = {},
                onClickRecommendations = {},
                isNetworkOnline = true
            )
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        lambda_2()
    }

    internal val lambda_4: @Composable () -> Unit = { AccountScreenLoading() }

    internal val lambda_5: @Composable () -> Unit = { AccountScreenLoggedOut() }

    /**
     * Same sample values as lambda_2, except that the crossfade, offline-mode and recommendations
     * callbacks are references to NOOP instead of empty lambdas.
     */
    internal val lambda_6: @Composable () -> Unit = {
        AccountScreenContent(
            state = AccountViewModel.ViewState(
                email = "mail@mail.com",
                subscriptionTitle = TextRef.string("No subscription"),
                environment = "development",
                showDebugInfo = true,
                onClickProfile = {},
                onClickSubscription = {},
                onClickSafelisting = {},
                safelistingSubtitleText = TextRef.string("Not available"),
                safelistingEnabled = false,
                crossfadeValueText = TextRef.string("10s"),
                onClickCrossfade = ::NOOP,
                onClickOfflineMode = ::NOOP,
                onClickRecommendations = ::NOOP,
                isNetworkOnline = true
            )
        )
    }
}
