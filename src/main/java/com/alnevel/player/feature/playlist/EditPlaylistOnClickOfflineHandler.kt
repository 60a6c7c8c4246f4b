/*
 * Handles the same edit click without network: the controller is ignored and only a no-internet
 * snackbar is shown.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.app.ContextMenuController

internal class EditPlaylistOnClickOfflineHandler(
    private val viewModel: PlaylistViewModel
) : (ContextMenuController) -> Unit {

    override fun invoke(controller: ContextMenuController) {
        viewModel.showNoInternetSnackbar()
    }
}
