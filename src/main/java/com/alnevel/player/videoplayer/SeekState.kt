/*
 * Pairs a float seek value with a flag recording whether playback was on.
 */
package com.alnevel.player.videoplayer

data class SeekState(
    val value: Float,
    val wasPlaying: Boolean,
)
