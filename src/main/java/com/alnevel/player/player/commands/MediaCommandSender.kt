package com.alnevel.player.player.commands

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.alnevel.player.player.MusicService
import com.alnevel.player.player.PlayerState
import com.alnevel.player.player.ReadableAudioPlayer
import com.alnevel.player.util.logInfo
import javax.inject.Inject

/**
 * Sends media commands to the [MusicService].
 * Whether the service is started in the foreground is decided based on the command.
 */
class MediaCommandSender @Inject constructor(
    private val readableAudioPlayer: ReadableAudioPlayer
) {
    /**
     * These getters read the current value on every access, so each check sees fresh state.
     */
    private val playerState get() = readableAudioPlayer.playerState.value
    private val progressState get() = readableAudioPlayer.progressState.value

    /**
     * Sends a command to the [MusicService] to perform the specified media action.
     * If the player is in the initial state, only [MediaCommand.TOGGLE_LIKE] is allowed.
     */
    fun send(context: Context, mediaCommand: MediaCommand) {
        // A rejected command never starts the service.
        if (canAcceptCommand(mediaCommand)) {
            Intent(context, MusicService::class.java).run {
                action = mediaCommand.intentAction
                // startForegroundService obliges the service to promote itself to the foreground
                // soon after it starts. Commands that lead to playback use it; all others use a
                // plain startService.
                if (shouldStartForeground(mediaCommand)) {
                    MediaCommandSender::class.java.simpleName.logInfo("Start $mediaCommand in foreground service", null)
                    ContextCompat.startForegroundService(context, this)
                } else {
                    MediaCommandSender::class.java.simpleName.logInfo("Start $mediaCommand in background service", null)
                    context.startService(this)
                }
            }
        }
    }

    private fun canAcceptCommand(mediaCommand: MediaCommand): Boolean =
        when (val playerState = playerState) {
            PlayerState.Initial ->
                when (mediaCommand) {
                    MediaCommand.TOGGLE_LIKE -> true
                    MediaCommand.PLAY,
                    MediaCommand.PAUSE,
                    MediaCommand.PLAY_PAUSE,
                    MediaCommand.STOP,
                    MediaCommand.NEXT,
                    MediaCommand.PREVIOUS,
                    MediaCommand.RESET -> false
                }

            is PlayerState.Active ->
                when (mediaCommand) {
                    // PLAY is accepted only while paused and PAUSE only while playing, so
                    // redundant commands never reach the service.
                    MediaCommand.PLAY -> !playerState.isPlaying
                    MediaCommand.PAUSE -> playerState.isPlaying
                    MediaCommand.PLAY_PAUSE,
                    MediaCommand.PREVIOUS,
                    MediaCommand.RESET,
                    MediaCommand.TOGGLE_LIKE -> true
                    // We want the STOP command to be available even when the player is paused, but only if there was already a track playing
                    MediaCommand.STOP -> playerState.isPlaying || (progressState.progressMillis ?: 0) > 0
                    // NEXT needs a later track in the queue. With 5 tracks, lastIndex is 4, so
                    // index 2 passes and index 4 does not.
                    MediaCommand.NEXT ->
                        playerState.currentTrackIndex < playerState.queue.lastIndex
                }
        }

    private fun shouldStartForeground(mediaCommand: MediaCommand): Boolean =
        when (mediaCommand) {
            MediaCommand.PLAY,
            MediaCommand.NEXT,
            MediaCommand.PREVIOUS -> true
            MediaCommand.PAUSE,
            MediaCommand.STOP,
            MediaCommand.RESET,
            MediaCommand.TOGGLE_LIKE -> false
            // PLAY_PAUSE starts in the foreground only when it will resume playback, meaning the
            // player is not playing right now.
            MediaCommand.PLAY_PAUSE -> !playerState.isPlaying
        }

}
