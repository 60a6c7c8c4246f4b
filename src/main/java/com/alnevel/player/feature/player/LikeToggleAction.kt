package com.alnevel.player.feature.player

import com.alnevel.player.model.Track
import com.alnevel.player.player.PlayerState

/**
 * Action for toggling the "like" status of the current track.
 * Performs the action if the network is available; otherwise,
 * shows an offline message.
 */
internal class LikeToggleAction(
    private val networkAvailable: Boolean,
    private val viewModel: PlayerViewModel,
    private val likedTrackIds: Set<Track.Id>,
    private val playerState: PlayerState.Active
) : () -> Unit {
    override fun invoke() {
        // Uses the network flag and likedTrackIds captured when this action was built, not their
        // values at the moment of the tap.
        if (networkAvailable) {
            viewModel.likeToggle(likedTrackIds, playerState)
        } else {
            viewModel.showOfflineSnackbar()
        }
    }
}
