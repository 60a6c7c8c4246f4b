/*
 * A plain set of four playback states with no data attached.
 */
package com.alnevel.player.player

enum class PlaybackState {
    IDLE, BUFFERING, READY, ENDED
}
