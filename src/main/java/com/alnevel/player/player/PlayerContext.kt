package com.alnevel.player.player

/**
 * What the player is playing from; TRACK is a single track.
 */
enum class PlayerContext {
    TRACK,
}
