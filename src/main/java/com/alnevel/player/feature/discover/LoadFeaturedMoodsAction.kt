/*
 * No-argument callback forwarding each call to the view model's loadFeaturedMoods.
 */
package com.alnevel.player.feature.discover

internal class LoadFeaturedMoodsAction(private val viewModel: DiscoverViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadFeaturedMoods()
    }
}
