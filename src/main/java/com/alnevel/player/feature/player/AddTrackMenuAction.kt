package com.alnevel.player.feature.player

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.app.ContextMenuController
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.player.PlayerState

/**
 * Action for adding the current track to a playlist.
 * Shows a modal bottom sheet if the network is available;
 * otherwise, triggers an offline snackbar.
 */
internal class AddTrackMenuAction(
    private val networkAvailable: Boolean,
    private val playerState: PlayerState.Active,
    private val viewModel: PlayerViewModel
) : (ContextMenuController) -> Unit {
    override fun invoke(controller: ContextMenuController) {
        // networkAvailable and playerState were captured when this action was built. The check
        // uses that snapshot rather than the state at the moment of the tap.
        if (networkAvailable) {
            with(playerState) {
                controller.show(
                    ModalBottomSheet.TracklistTrack(
                        currentTrack,
                        currentTrackIndex,
                        queue.context,
                        AnalyticsConstants.PlaylistTrack.UIOrigin.PLAYER_MENU_ADD_BUTTON
                    )
                )
            }
        } else {
            viewModel.showOfflineSnackbar()
        }
    }
}
