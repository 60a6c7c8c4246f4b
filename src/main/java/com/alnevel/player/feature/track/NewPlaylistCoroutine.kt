/*
 * Switches from the track menu to a new-playlist menu. It hides the current sheet, waits, then
 * shows a NewPlaylistContextMenuData holding a generated name and the track's ids and list
 * context.
 */
package com.alnevel.player.feature.track

import com.alnevel.player.app.ContextMenuController
import com.alnevel.player.app.ModalBottomSheet
import kotlinx.coroutines.delay

internal class NewPlaylistCoroutine(
    private val contextMenuController: ContextMenuController,
    private val viewModel: TrackContextMenuViewModel,
    private val playlistData: TrackContextMenuViewModel.PlaylistData,
    private val trackContext: ModalBottomSheet.TrackContextMenuData,
) {
    suspend operator fun invoke() {
        contextMenuController.hide()
        // Hiding and showing are kept 200 ms apart. This wait suspends the caller's coroutine.
        delay(200)
        contextMenuController.show(
            ModalBottomSheet.NewPlaylistContextMenuData(
                viewModel.generatePlaylistName(playlistData.allPlaylists.map { it.name }),
                trackContext.track.id,
                trackContext.track.stem.s3trackId,
                trackContext.trackListContext,
            ),
        )
    }
}
