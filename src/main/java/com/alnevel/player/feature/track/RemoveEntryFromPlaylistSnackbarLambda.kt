/*
 * Builds the undo snackbar for removing a playlist entry: an undo button labelled from a string
 * resource and a dismissal handler, each a callback built from the same view model and entry
 * context.
 */
package com.alnevel.player.feature.track

import com.alnevel.player.R
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.ui.snackbar.SnackbarMessageBuilder

internal class RemoveEntryFromPlaylistSnackbarLambda(
    private val viewModel: TrackContextMenuViewModel,
    private val trackContext: ModalBottomSheet.PlaylistEntryContextMenuData,
) : Function1<SnackbarMessageBuilder, Unit> {
    override fun invoke(builder: SnackbarMessageBuilder) {
        builder.action(
            R.string.general_snackbar_undo_button,
            UndoRemoveEntryCallback(
                viewModel = viewModel,
                trackContext = trackContext,
            )
        )
        // Both callbacks hold the same entry, so undo and dismissal always act on one item.
        builder.onDismissed(
            RemoveEntryCallback(
                viewModel = viewModel,
                trackContext = trackContext,
            )
        )
    }
}
