package com.alnevel.player.videoplayer

import kotlin.time.Duration

/**
 * Playback commands. Seek suspends, so it must be called from a coroutine.
 */
interface VideoPlayerControls {

    fun mute()

    fun unmute()

    fun play()

    fun pause()

    fun rewind()

    fun forward()

    suspend fun seek(target: Duration)

}
