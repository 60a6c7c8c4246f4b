/*
 * Makes the main player pause at each media item's end, leaving the next player untouched.
 */
package com.alnevel.player.player

import androidx.media3.exoplayer.ExoPlayer

internal data object PauseAtEndOfMediaItems : (ExoPlayer, ExoPlayer?) -> Unit {
    override fun invoke(mainPlayer: ExoPlayer, nextPlayer: ExoPlayer?) {
        mainPlayer.pauseAtEndOfMediaItems = true
    }
}
