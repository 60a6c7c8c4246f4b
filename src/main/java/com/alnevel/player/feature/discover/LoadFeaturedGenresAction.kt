/*
 * No-argument callback forwarding each call to the view model's loadFeaturedGenres.
 */
package com.alnevel.player.feature.discover

internal class LoadFeaturedGenresAction(private val viewModel: DiscoverViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadFeaturedGenres()
    }
}
