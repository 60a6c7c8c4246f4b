/*
 * Wraps an AudioPlayer so that every control call goes through one helper. The helper runs the
 * attach callback synchronously, then delegates and returns the wrapped player's result unchanged,
 * so whatever the callback sets up is ready before the player acts.
 */
package com.alnevel.player.player

import com.alnevel.player.model.PreviousButtonOutcome
import com.alnevel.player.model.Queue

import kotlinx.coroutines.flow.StateFlow

/**
 * Calls [attachIfNeeded] before forwarding each control call to [player].
 * State flows are read from [player] directly, without attaching.
 */
internal class AttachingAudioPlayer(
    private val player: AudioPlayer,
    private val attachIfNeeded: () -> Unit,
) : AudioPlayer {

    /**
     * The callback runs on every call, not just the first, so it must tolerate repeats. If it
     * throws, the operation never reaches the wrapped player.
     */
    private fun <T> executeAttached(op: AudioPlayer.() -> T): T {
        attachIfNeeded()
        return op(player)
    }

    override fun resume() = executeAttached { resume() }
    override fun pause() = executeAttached { pause() }
    override fun stop() = executeAttached { stop() }
    override fun play(index: Int, queue: Queue<*, *>, autoplay: Boolean) = executeAttached { play(index, queue, autoplay) }
    override fun playNext() = executeAttached { playNext() }
    override fun playPreviousOrRestart(): PreviousButtonOutcome = executeAttached { playPreviousOrRestart() }
    override fun seekTo(targetMillis: Int) = executeAttached { seekTo(targetMillis) }
    override fun reset() = executeAttached { reset() }

    override val playerState: StateFlow<PlayerState>
        get() = player.playerState

    override val playbackState: StateFlow<PlaybackState>
        get() = player.playbackState

    override val progressState: StateFlow<ProgressState>
        get() = player.progressState
}
