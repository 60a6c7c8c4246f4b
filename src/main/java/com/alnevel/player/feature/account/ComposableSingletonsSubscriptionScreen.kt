package com.alnevel.player.feature.account

import androidx.compose.runtime.Composable
import com.ioki.textref.TextRef

// Preview content for the subscription screen.
object ComposableSingletonsSubscriptionScreenKt {

    /**
     * Populated sample with three features, two excludes and 3 downloads left, passing an empty
     * string as the second argument.
     */
    internal val lambda_1: @Composable () -> Unit = {
        SubscriptionContent(
            state = SubscriptionViewModel.ViewState(
                subscription = SubscriptionViewModel.ViewState.Subscription(
                    title = TextRef.string("No subscription"),
                    includes = listOf(
                        "Music is cool",
                        "Makes you popular",
                        "Makes you smell like vanilla icecream"
                    ),
                    excludes = listOf("Won't make you a mario 64 speedrunner ", "Won't fix global warming")
                ),
                limitedDownloadsLeft = SubscriptionViewModel.LimitedDownloadsLeft(
                    3,
                    ""
                )
            )
        )
    }

    /**
     * Opposite of lambda_1: empty includes and excludes lists and a null limitedDownloadsLeft.
     */
    internal val lambda_2: @Composable () -> Unit = {
        SubscriptionContent(
            state = SubscriptionViewModel.ViewState(
                subscription = SubscriptionViewModel.ViewState.Subscription(
                    title = TextRef.string("Personal"),
                    includes = emptyList(),
                    excludes = emptyList()
                ),
                limitedDownloadsLeft = null
            )
        )
    }

    /**
     * lambda_3 and lambda_4 differ only in renewalDate, null here and an empty
     * string there, so both branches can be viewed.
     */
    internal val lambda_3: @Composable () -> Unit = {
        DownloadsLeft(
            downloadsLeft = 3,
            renewalDate = null
        )
    }

    internal val lambda_4: @Composable () -> Unit = {
        DownloadsLeft(
            downloadsLeft = 3,
            renewalDate = ""
        )
    }
}
