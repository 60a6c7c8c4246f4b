/*
 * Binder that exposes a wrapped AudioPlayer: each member it overrides passes straight through to
 * that player, so whoever holds this binder drives it directly. Nothing is stored apart from the
 * wrapped player.
 */
package com.alnevel.player.player

import android.os.Binder
import com.alnevel.player.model.PreviousButtonOutcome
import com.alnevel.player.model.Queue
import kotlinx.coroutines.flow.StateFlow

internal class BoundAudioPlayer(private val player: AudioPlayer) : Binder(), AudioPlayer {
    /**
     * The state getters read the wrapped player's flow on every access instead of caching it.
     */
    override val playbackState: StateFlow<PlaybackState>
        get() = player.playbackState

    override val playerState: StateFlow<PlayerState>
        get() = player.playerState

    override val progressState: StateFlow<ProgressState>
        get() = player.progressState

    override fun pause() {
        player.pause()
    }

    override fun play(index: Int, queue: Queue<*, *>, autoplay: Boolean) {
        player.play(index, queue, autoplay)
    }

    override fun playNext() {
        player.playNext()
    }

    override fun playPreviousOrRestart(): PreviousButtonOutcome =
        player.playPreviousOrRestart()

    override fun reset() {
        player.reset()
    }

    override fun resume() {
        player.resume()
    }

    override fun seekTo(targetMillis: Int) {
        player.seekTo(targetMillis)
    }

    override fun stop() {
        player.stop()
    }
}
