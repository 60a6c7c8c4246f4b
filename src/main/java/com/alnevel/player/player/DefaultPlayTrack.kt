/*
 * Starts playback of a track within a queue, then records the play for analytics.
 */
package com.alnevel.player.player

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor
import com.alnevel.player.model.Queue
import com.alnevel.player.model.Track
import com.alnevel.player.model.indexOfTrack
import javax.inject.Inject

class DefaultPlayTrack @Inject constructor(
    private val audioPlayer: AudioPlayer,
    private val pai: PlayerAnalyticsInteractor
) : PlayTrack {
    override fun invoke(
        track: Track,
        queue: Queue<*, *>,
        playEventOrigin: AnalyticsConstants.TrackPlayed.PlayEventOrigin
    ) {
        // Both calls below use this position, so playback and the analytics event refer to the
        // same index.
        val index = queue.indexOfTrack(track)
        // A track not found in the queue starts no playback and sends no event.
        if (index != null) {
            audioPlayer.play(index, queue, true)
            pai.trackPlayed(
                track.id,
                track.stem.s3trackId,
                queue.context,
                index,
                AnalyticsConstants.TrackPlayed.PlayEventType.PLAY,
                playEventOrigin
            )
        }
    }
}
