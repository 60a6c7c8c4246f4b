/*
 * A no-argument callback that launches removal of one playlist entry on the view model's
 * globalScope. The removal is tagged with the tracklist remove-button UI origin.
 */
package com.alnevel.player.feature.track

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.app.ModalBottomSheet
import kotlinx.coroutines.launch

internal class RemoveEntryCallback(
    private val viewModel: TrackContextMenuViewModel,
    private val trackContext: ModalBottomSheet.PlaylistEntryContextMenuData,
) : () -> Unit {
    override fun invoke() {
        // invoke returns as soon as the coroutine is launched, so the caller never sees the
        // removal's result or any failure.
        viewModel.globalScope.launch {
            viewModel.removePlaylistEntry(
                trackContext.entryId,
                trackContext.playlistId,
                trackContext.track,
                trackContext.trackListContext,
                trackContext.trackIndex,
                AnalyticsConstants.PlaylistTrack.UIOrigin.TRACKLIST_MENU_REMOVE_BUTTON,
            )
        }
    }
}
