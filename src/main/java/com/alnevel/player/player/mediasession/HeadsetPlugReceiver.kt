/*
 * Turns a headset broadcast into playback control. When the intent's "state" extra matches the
 * unplugged value, it asks MediaCommandSender to deliver a PAUSE command. It logs and ignores
 * intents that lack that extra.
 */
package com.alnevel.player.player.mediasession

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.alnevel.player.player.commands.MediaCommand
import com.alnevel.player.player.commands.MediaCommandSender
import com.alnevel.player.util.logError
import com.alnevel.player.util.logInfo
import javax.inject.Inject

internal class HeadsetPlugReceiver @Inject constructor(
    private val mediaCommandSender: MediaCommandSender,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extras bundle and a missing key both end here, and nothing is sent.
        val headsetState = intent.extras?.get("state") ?: run {
            logError(HeadsetPlugReceiver::class.java.simpleName, "Missing headset plug state")
            return
        }
        // Any other state value, such as 1, falls through with no action.
        when (headsetState) {
            HEADSET_STATE_UNPLUGGED -> {
                logInfo(HeadsetPlugReceiver::class.java.simpleName, "Headset unplugged. Send ${MediaCommand.PAUSE}")
                mediaCommandSender.send(context, MediaCommand.PAUSE)
            }
        }
    }
}
