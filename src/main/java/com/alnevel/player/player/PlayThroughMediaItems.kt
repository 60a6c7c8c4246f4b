/*
 * Lets the main player continue through media items without pausing, leaving the next player
 * untouched.
 */
package com.alnevel.player.player

import androidx.media3.exoplayer.ExoPlayer

internal data object PlayThroughMediaItems : (ExoPlayer, ExoPlayer?) -> Unit {
    override fun invoke(mainPlayer: ExoPlayer, nextPlayer: ExoPlayer?) {
        mainPlayer.pauseAtEndOfMediaItems = false
    }
}
