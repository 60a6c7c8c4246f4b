/*
 * No-argument callback forwarding each call to the view model's loadFeaturedThemes.
 */
package com.alnevel.player.feature.discover

internal class LoadFeaturedThemesAction(private val viewModel: DiscoverViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadFeaturedThemes()
    }
}
