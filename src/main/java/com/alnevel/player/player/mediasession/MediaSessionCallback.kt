/*
 * Maps media session transport callbacks straight onto AudioPlayer calls. Raw media button intents
 * take another path: they are parsed into a media command and routed through MediaCommandSender
 * instead of the player. The Context is kept only to pass along with those commands.
 */
package com.alnevel.player.player.mediasession

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import com.alnevel.player.player.AudioPlayer
import com.alnevel.player.player.commands.MediaCommandSender
import com.alnevel.player.player.commands.parseMediaCommand
import com.alnevel.player.util.logInfo

internal class MediaSessionCallback(
    private val context: Context,
    private val audioPlayer: AudioPlayer,
    private val mediaCommandSender: MediaCommandSender
) : MediaSessionCompat.Callback() {
    override fun onPlay() {
        audioPlayer.resume()
    }
    override fun onPause() {
        audioPlayer.pause()
    }
    override fun onSkipToNext() {
        audioPlayer.playNext()
    }
    override fun onSkipToPrevious() {
        audioPlayer.playPreviousOrRestart()
    }
    override fun onStop() {
        audioPlayer.stop()
    }
    override fun onCustomAction(action: String, extras: Bundle?) {
    }
    override fun onSeekTo(pos: Long) {
        // The Long position is narrowed with toInt, which keeps only its low 32 bits.
        audioPlayer.seekTo(pos.toInt())
    }

    override fun onMediaButtonEvent(mediaButtonIntent: Intent): Boolean {
        // False reports the intent as unhandled when no command can be parsed; true reports it
        // consumed once the command is sent.
        val mediaCommand = mediaButtonIntent.parseMediaCommand() ?: return false
        logInfo(MediaSessionCallback::class.java.simpleName, "Got media button event. Send $mediaCommand")
        mediaCommandSender.send(context, mediaCommand)
        return true
    }
}
