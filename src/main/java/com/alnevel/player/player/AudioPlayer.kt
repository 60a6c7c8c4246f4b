/*
 * Adds playback commands on top of ReadableAudioPlayer. Only playPreviousOrRestart returns a
 * value; the state flows come from the inherited side.
 */
package com.alnevel.player.player

import com.alnevel.player.model.PreviousButtonOutcome
import com.alnevel.player.model.Queue

interface AudioPlayer : ReadableAudioPlayer {
    fun resume()
    fun pause()
    fun stop()
    fun play(index: Int, queue: Queue<*, *>, autoplay: Boolean)
    fun playNext()
    fun playPreviousOrRestart(): PreviousButtonOutcome
    fun seekTo(targetMillis: Int)
    fun reset()
}
