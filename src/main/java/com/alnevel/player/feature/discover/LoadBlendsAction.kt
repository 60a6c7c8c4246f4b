/*
 * No-argument callback forwarding each call to the view model's loadBlends.
 */
package com.alnevel.player.feature.discover

internal class LoadBlendsAction(private val viewModel: DiscoverViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadBlends()
    }
}
