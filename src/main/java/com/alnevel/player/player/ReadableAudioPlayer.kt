package com.alnevel.player.player

import kotlinx.coroutines.flow.StateFlow

/**
 * The base interface for the player, every implementation of the player should
 * be readable in a compatible way.
 */
interface ReadableAudioPlayer {

    /**
     * StateFlow always holds a current value, so callers can read .value synchronously without
     * collecting.
     */
    val playbackState: StateFlow<PlaybackState>
    val progressState: StateFlow<ProgressState>
    val playerState: StateFlow<PlayerState>
}
