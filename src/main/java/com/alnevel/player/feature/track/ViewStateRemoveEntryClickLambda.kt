/*
 * Click handler that forwards removal of a playlist entry to the view model.
 */
package com.alnevel.player.feature.track

import com.alnevel.player.app.ModalBottomSheet

internal class ViewStateRemoveEntryClickLambda(
    private val viewModel: TrackContextMenuViewModel,
    private val trackContext: ModalBottomSheet.TrackContextMenuData,
) : Function0<Unit> {
    override fun invoke() {
        // The cast throws ClassCastException unless the context is a PlaylistEntryContextMenuData.
        viewModel.requestRemoveEntryFromPlaylist(
            trackContext as ModalBottomSheet.PlaylistEntryContextMenuData
        )
    }
}
