/*
 * A callback that launches an undo of a playlist entry removal on the view model's globalScope.
 * The entry is identified by its entry id and playlist id, and the track's length is passed along.
 */
package com.alnevel.player.feature.track

import androidx.activity.ComponentActivity
import com.alnevel.player.app.ModalBottomSheet
import kotlinx.coroutines.launch

internal class UndoRemoveEntryCallback(
    private val viewModel: TrackContextMenuViewModel,
    private val trackContext: ModalBottomSheet.PlaylistEntryContextMenuData,
) : (ComponentActivity) -> Unit {
    /**
     * The activity argument is not used. It is there only to fit the (ComponentActivity) -> Unit
     * type.
     */
    override fun invoke(activity: ComponentActivity) {
        viewModel.globalScope.launch {
            viewModel.undoRemovePlaylistEntry(
                trackContext.entryId,
                trackContext.playlistId,
                trackContext.track.length,
            )
        }
    }
}
