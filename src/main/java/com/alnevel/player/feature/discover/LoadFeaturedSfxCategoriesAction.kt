/*
 * No-argument callback forwarding each call to the view model's loadFeaturedSFXCategories.
 */
package com.alnevel.player.feature.discover

internal class LoadFeaturedSfxCategoriesAction(private val viewModel: DiscoverViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadFeaturedSFXCategories()
    }
}
