/*
 * No-argument callback forwarding each call to the view model's loadRecommendedGenres.
 */
package com.alnevel.player.feature.discover

internal class LoadRecommendedGenresAction(private val viewModel: DiscoverViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadRecommendedGenres()
    }
}
