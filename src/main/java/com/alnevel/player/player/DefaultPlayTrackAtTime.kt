/*
 * Starts a chosen track from its queue at a given position, then logs the play for analytics. The
 * steps run in a fixed order: load the queue, queue a seek that waits on a current-track check,
 * resume, then send the analytics event.
 */
package com.alnevel.player.player

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor
import com.alnevel.player.model.Queue
import com.alnevel.player.model.Track
import com.alnevel.player.model.indexOfTrack
import javax.inject.Inject

class DefaultPlayTrackAtTime @Inject constructor(
    private val audioPlayer: AudioPlayer,
    private val pai: PlayerAnalyticsInteractor,
    private val seek: Seek,
) : PlayTrackAtTime {

    override suspend fun invoke(
        track: Track,
        atMillis: Int,
        queue: Queue<*, *>,
        playEventOrigin: AnalyticsConstants.TrackPlayed.PlayEventOrigin,
    ) {
        // A track missing from the queue ends the call silently, with no playback and no analytics
        // event.
        val index = queue.indexOfTrack(track) ?: return
        // With autoplay false the track loads without starting, and the resume call below starts
        // it.
        audioPlayer.play(index = index, queue = queue, autoplay = false)
        // Seek once the requested track has become the current one.
        audioPlayer.whenReady({
            audioPlayer.playerState.value.currentTrack == track
        }) {
            // The scrub is reported as coming from the tracklist waveform and starting at 0 ms.
            seek.invoke(atMillis, AnalyticsConstants.TrackScrubbed.UIOrigin.TRACKLIST_WAVEFORM, 0)
        }
        audioPlayer.resume()
        // The event reuses the index found above, so it matches the position passed to play.
        pai.trackPlayed(
            trackId = track.id,
            s3trackId = track.stem.s3trackId,
            trackListContext = queue.context,
            queueIndex = index,
            playType = AnalyticsConstants.TrackPlayed.PlayEventType.PLAY,
            playOrigin = playEventOrigin
        )
    }
}
