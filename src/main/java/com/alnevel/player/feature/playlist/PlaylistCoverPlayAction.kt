/*
 * Starts playback of the queue from its first track when the cover button is tapped, tagging the
 * play event with the cover-button origin for analytics.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.model.Queue
import com.alnevel.player.model.Track
import com.alnevel.player.model.UserPlaylistContext

internal class PlaylistCoverPlayAction(
    private val viewModel: PlaylistViewModel,
    private val queue: Queue<UserPlaylistContext, Track>
) : () -> Unit {

    override fun invoke() {
        // The queue is passed both as the source of the start track and as the context to play.
        viewModel.playTrack(
            queue.first(),
            queue,
            AnalyticsConstants.TrackPlayed.PlayEventOrigin.COVER_BUTTON
        )
    }
}
