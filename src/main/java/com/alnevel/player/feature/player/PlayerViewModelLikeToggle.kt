/*
 * Toggles the like on the player's current track. It passes the queue context, the track's index
 * and the player like-button origin to either unlikeTrack or likeTrack.
 */
package com.alnevel.player.feature.player

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.model.Track
import com.alnevel.player.player.PlayerState

suspend fun PlayerViewModel.likeToggle(likedTrackIds: Set<Track.Id>, playerState: PlayerState.Active) {
    // The branch is chosen from the caller's likedTrackIds set, not from any other lookup.
    if (playerState.currentTrack.id in likedTrackIds) {
        unlikeTrack(
            playerState.currentTrack,
            playerState.queue.context,
            playerState.currentTrackIndex,
            AnalyticsConstants.PlaylistTrack.UIOrigin.PLAYER_LIKE_BUTTON
        )
    } else {
        likeTrack(
            playerState.currentTrack,
            playerState.queue.context,
            playerState.currentTrackIndex,
            AnalyticsConstants.PlaylistTrack.UIOrigin.PLAYER_LIKE_BUTTON
        )
    }
}
