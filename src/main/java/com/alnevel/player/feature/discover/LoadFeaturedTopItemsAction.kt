/*
 * No-argument callback forwarding each call to the view model's loadFeaturedTopItems.
 */
package com.alnevel.player.feature.discover

internal class LoadFeaturedTopItemsAction(private val viewModel: DiscoverViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadFeaturedTopItems()
    }
}
