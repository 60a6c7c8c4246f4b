package com.alnevel.player.feature.account

import androidx.compose.runtime.Composable
import com.ioki.textref.TextRef

// Preview content for the subscription screen.
object ComposableSingletonsSubscriptionScreenKt {

    /**
     * Populated sample with three features, two donts and 3 downloads left, passing an empty
     * string as the second argument.
     */
    internal val lambda_1: @Composable () -> Unit = {
        SubscriptionContent(
            viewState = SubscriptionViewModel.ViewState(
                subscription = SubscriptionViewModel.ViewState.Subscription(
                    name = TextRef.string("No subscription"),
                    features = listOf(
                        "Music is cool",
                        "Makes you popular",
                        "Makes you smell like vanilla icecream"
                    ),
                    donts = listOf("Won't make you a mario 64 speedrunner ", "Won't fix global warming")
                ),
                limitedDownloadsLeft = SubscriptionViewModel.LimitedDownloadsLeft(
                    3,
                    ""
                )
            )
        )
    }

    /**
     * Opposite of lambda_1: empty features and donts lists and a null limitedDownloadsLeft.
     */
    internal val lambda_2: @Composable () -> Unit = {
        SubscriptionContent(
            viewState = SubscriptionViewModel.ViewState(
                subscription = SubscriptionViewModel.ViewState.Subscription(
                    name = TextRef.string("Personal"),
                    features = emptyList(),
                    donts = emptyList()
                ),
                limitedDownloadsLeft = null
            )
        )
    }

    /**
     * lambda_3 and lambda_4 differ only in accessibilityContentDescription, null here and an empty
     * string there, so both branches can be viewed.
     */
    internal val lambda_3: @Composable () -> Unit = {
        DownloadsLeft(
            downloadsLeft = 3,
            accessibilityContentDescription = null
        )
    }

    internal val lambda_4: @Composable () -> Unit = {
        DownloadsLeft(
            downloadsLeft = 3,
            accessibilityContentDescription = ""
        )
    }
}
