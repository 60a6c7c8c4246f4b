/*
 * No-argument callback that forwards each call to the view model's loadYoutubeRecommendations.
 */
package com.alnevel.player.feature.discover

internal class LoadYoutubeRecommendationsAction(private val viewModel: DiscoverViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadYoutubeRecommendations()
    }
}
