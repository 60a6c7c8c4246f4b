/*
 * Wraps AudioPlayer, passing its read-only state flows through by delegation, and pairs each
 * playback command with a report to pai. Each public method takes a snapshot of playerState.value
 * and returns silently unless it is Active. The command goes to audioPlayer first, and the report
 * is then built from that earlier snapshot, so the index and context it records are those from
 * before the command. Progress comes from progressState and can be null, in which case a warning
 * is logged and null is passed on.
 */
package com.alnevel.player.player

import androidx.compose.runtime.Stable
import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor
import com.alnevel.player.model.PreviousButtonOutcome
import com.alnevel.player.util.logError
import com.alnevel.player.util.logWarn
import javax.inject.Inject

@Deprecated("migrate player interactions to use cases instead, see PlayTrack and Seek")
@Stable
class TrackingAudioRemotePlayer @Inject constructor(
    private val audioPlayer: AudioPlayer,
    private val pai: PlayerAnalyticsInteractor,
) : ReadableAudioPlayer by audioPlayer {

    /**
     * The event type compares the target with the current index. With current index 4, position 2
     * is PREVIOUS, and position 4 or higher is NEXT, so replaying the same track counts as NEXT.
     */
    fun playSongAt(
        position: Int,
        playEventOrigin: AnalyticsConstants.TrackPlayed.PlayEventOrigin,
    ) {
        val state = audioPlayer.playerState.value as? PlayerState.Active ?: return

        playTrackIndexInternal(
            state,
            position,
            if (state.currentTrackIndex > position) {
                AnalyticsConstants.TrackPlayed.PlayEventType.PREVIOUS
            } else {
                AnalyticsConstants.TrackPlayed.PlayEventType.NEXT
            },
            playEventOrigin,
        )
    }

    fun togglePlayback(
        playEventOrigin: AnalyticsConstants.TrackPlayed.PlayEventOrigin,
        pauseEventOrigin: AnalyticsConstants.TrackPaused.UIOrigin,
    ) {
        val state = audioPlayer.playerState.value as? PlayerState.Active ?: return
        // Null whenever progress is Unknown; tracking still goes ahead with the null value.
        val progress = audioPlayer.progressState.value.progressMillis
        if (progress == null) logWarn(TAG, "Cannot get track progress for tracking")

        // The branch follows the snapshot: pausing reports progress, while resuming reports the
        // RESUME type and no progress.
        if (state.isPlaying) {
            audioPlayer.pause()
            pai.trackPaused(
                state.currentTrack.id,
                state.currentTrack.stem.s3trackId,
                state.queue.context,
                state.currentTrackIndex,
                progress,
                pauseEventOrigin,
            )
        } else {
            audioPlayer.resume()
            pai.trackPlayed(
                state.currentTrack.id,
                state.currentTrack.stem.s3trackId,
                state.queue.context,
                state.currentTrackIndex,
                AnalyticsConstants.TrackPlayed.PlayEventType.RESUME,
                playEventOrigin,
            )
        }
    }

    /**
     * No bounds check here; past the last track the helper rejects the index, so in a queue of
     * size 5 index 4 + 1 is only logged.
     */
    fun playNextSong(playEventOrigin: AnalyticsConstants.TrackPlayed.PlayEventOrigin) {
        val state = audioPlayer.playerState.value as? PlayerState.Active ?: return

        playTrackIndexInternal(
            state,
            state.currentTrackIndex + 1,
            AnalyticsConstants.TrackPlayed.PlayEventType.NEXT,
            playEventOrigin,
        )
    }

    /**
     * Plays and reports only a valid index, and the report describes the target track
     * queue[index], not the one that was playing.
     */
    private fun playTrackIndexInternal(
        playerState: PlayerState.Active,
        index: Int,
        playEventType: AnalyticsConstants.TrackPlayed.PlayEventType,
        playEventOrigin: AnalyticsConstants.TrackPlayed.PlayEventOrigin,
    ) {
        // Indices outside the queue, including negative positions from playSongAt, log an error
        // and trigger neither playback nor tracking.
        if (index in 0..<playerState.queue.size) {
            audioPlayer.play(index, playerState.queue, true)
            pai.trackPlayed(
                playerState.queue[index].id,
                playerState.queue[index].stem.s3trackId,
                playerState.queue.context,
                index,
                playEventType,
                playEventOrigin,
            )
        } else {
            logError(TAG, "Cannot play track index $index in queue of size ${playerState.queue.size}")
        }
    }

    fun playPreviousSong(playEventOrigin: AnalyticsConstants.TrackPlayed.PlayEventOrigin) {
        val state = audioPlayer.playerState.value as? PlayerState.Active ?: return
        val progress = audioPlayer.progressState.value.progressMillis
        if (progress == null) logWarn(TAG, "Cannot get track progress for tracking")

        // Worked out before the command from the snapshot; at index 0 this is -1, getOrNull yields
        // null, and a skip back records nothing.
        val previousTrackIndex = state.currentTrackIndex - 1
        val previousTrack = state.queue.getOrNull(previousTrackIndex)

        // audioPlayer decides the outcome. SKIP_BACK reports the previous track only when it
        // exists and has a non-null id, SCRUB_TO_START reports a scrub, and any other outcome
        // reports nothing.
        when (audioPlayer.playPreviousOrRestart()) {
            PreviousButtonOutcome.SKIP_BACK -> {
                previousTrack?.let {
                    it.id?.let { id ->
                        pai.trackPlayed(
                            id,
                            it.stem.s3trackId,
                            state.queue.context,
                            previousTrackIndex,
                            AnalyticsConstants.TrackPlayed.PlayEventType.PREVIOUS,
                            playEventOrigin,
                        )
                    }
                }
            }
            // Records the current track being scrubbed from its snapshot progress to 0, with
            // PLAYER_SKIP_BACK as the origin.
            PreviousButtonOutcome.SCRUB_TO_START ->
                pai.trackScrubbed(
                    state.currentTrack.id,
                    state.currentTrack.stem.s3trackId,
                    state.queue.context,
                    state.currentTrackIndex,
                    AnalyticsConstants.TrackScrubbed.UIOrigin.PLAYER_SKIP_BACK,
                    progress,
                    0,
                )
            else -> Unit
        }
    }

    private companion object {
        const val TAG = "TrackingAudioRemotePlayer"
    }
}
