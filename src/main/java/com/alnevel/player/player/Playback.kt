/*
 * Two playback states, where only Paused carries data: a flag defaulting to false.
 */
package com.alnevel.player.player

sealed interface Playback {
    object Playing : Playback

    data class Paused(val tempFocusLoss: Boolean = false) : Playback
}
