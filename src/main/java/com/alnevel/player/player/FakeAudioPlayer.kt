/*
 * Implements AudioPlayer without playing anything. The three state flows start from the
 * constructor values and callers can set them directly, because every command does nothing and
 * playPreviousOrRestart always answers SKIP_BACK.
 */
package com.alnevel.player.player

import com.alnevel.player.model.PreviousButtonOutcome
import com.alnevel.player.model.Queue
import kotlinx.coroutines.flow.MutableStateFlow

class FakeAudioPlayer(
    playerState: PlayerState = PlayerState.Initial,
    progressState: ProgressState = ProgressState.Unknown,
    playbackState: PlaybackState = PlaybackState.READY,
) : AudioPlayer {

    override val playerState = MutableStateFlow(playerState)

    override val progressState = MutableStateFlow(progressState)

    override val playbackState = MutableStateFlow(playbackState)

    override fun play(
        index: Int,
        queue: Queue<*, *>,
        autoplay: Boolean,
    ) {
    }

    /**
     * The answer is fixed, so callers that react to the outcome always take the skip-back path.
     */
    override fun playPreviousOrRestart(): PreviousButtonOutcome =
        PreviousButtonOutcome.SKIP_BACK

    override fun pause() {
    }

    override fun resume() {
    }

    override fun stop() {
    }

    override fun playNext() {
    }

    override fun seekTo(targetMillis: Int) {
    }

    override fun reset() {
    }
}
