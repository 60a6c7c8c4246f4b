/*
 * Forwards a context-menu edit click to the view model, passing along the controller that raised
 * it.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.app.ContextMenuController

internal class EditPlaylistOnClickHandler(
    private val viewModel: PlaylistViewModel
) : (ContextMenuController) -> Unit {

    override fun invoke(controller: ContextMenuController) {
        viewModel.editPlaylist(controller)
    }
}
