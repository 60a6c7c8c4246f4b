/*
 * Action that only asks the view model to refresh.
 */
package com.alnevel.player.feature.playlist

internal class PlaylistRefreshAction(
    private val viewModel: PlaylistViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.refresh()
    }
}
