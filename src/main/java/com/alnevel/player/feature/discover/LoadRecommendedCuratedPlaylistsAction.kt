/*
 * No-argument callback that forwards each call to the view model's
 * loadRecommendedCuratedPlaylists.
 */
package com.alnevel.player.feature.discover

internal class LoadRecommendedCuratedPlaylistsAction(private val viewModel: DiscoverViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadRecommendedCuratedPlaylists()
    }
}
