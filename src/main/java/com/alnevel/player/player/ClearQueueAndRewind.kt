/*
 * Empties the optional next player's queue and seeks the main player back to position zero.
 */
package com.alnevel.player.player

import androidx.media3.exoplayer.ExoPlayer

internal data object ClearQueueAndRewind : (ExoPlayer, ExoPlayer?) -> Unit {
    override fun invoke(mainPlayer: ExoPlayer, nextPlayer: ExoPlayer?) {
        nextPlayer?.clearMediaItems()
        mainPlayer.seekTo(0L)
    }
}
