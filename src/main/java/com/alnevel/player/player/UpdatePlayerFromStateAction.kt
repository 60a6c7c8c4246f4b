/*
 * Applies one PlayerState to a main ExoPlayer and an optional paired player through
 * ExoAudioPlayer's pause, queue and resume handlers. For Initial, it instead gives up audio focus,
 * clears the paired player and stops the main one.
 */
package com.alnevel.player.player

import androidx.media3.exoplayer.ExoPlayer

internal class UpdatePlayerFromStateAction(
    private val state: PlayerState,
    private val player: ExoAudioPlayer,
) {

    suspend fun invoke(
        simpleExoPlayer: ExoPlayer,
        pairedPlayer: ExoPlayer?,
    ) {
        when {
            state == PlayerState.Initial -> {
                player.abandonAudioFocus()
                pairedPlayer?.clearMediaItems()
                simpleExoPlayer.stop()
            }
            state is PlayerState.Active -> {
                // Unlike updatePlayerFromState, this prepares first and pauses before syncing the
                // queue, then resumes. handlePause and handleResume still act only for non-playing
                // and playing states respectively.
                simpleExoPlayer.prepare()
                player.handlePause(simpleExoPlayer, pairedPlayer, state)

                when (pairedPlayer) {
                    null -> player.handleSinglePlayerQueue(simpleExoPlayer, state)
                    else -> player.handleDualPlayerQueue(
                        simpleExoPlayer,
                        pairedPlayer,
                        state
                    )
                }

                player.handleResume(simpleExoPlayer, pairedPlayer, state)
            }
        }
    }
}
