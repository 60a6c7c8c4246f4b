/*
 * No-argument callback forwarding each call to the view model's onDismissSafelistingCTA.
 */
package com.alnevel.player.feature.discover

internal class DismissSafelistingCtaAction(private val viewModel: DiscoverViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onDismissSafelistingCTA()
    }
}
