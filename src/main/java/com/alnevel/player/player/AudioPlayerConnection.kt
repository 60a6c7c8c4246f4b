/*
 * Turns Android ServiceConnection callbacks into two lambdas. A successful bind casts the binder
 * to AudioPlayer and passes it on. A normal disconnect, a dead binding and a null binding all call
 * onDisconnected, and the last two also log an error.
 */
package com.alnevel.player.player

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.alnevel.player.util.logError

internal class AudioPlayerConnection(
    private val onConnected: (AudioPlayer) -> Unit,
    private val onDisconnected: () -> Unit
) : ServiceConnection {

    /**
     * The cast throws ClassCastException if the service returns a binder that does not implement
     * AudioPlayer.
     */
    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        // The bound service's binder is itself the player
        onConnected(binder as AudioPlayer)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        onDisconnected.invoke()
    }

    override fun onBindingDied(name: ComponentName) {
        logError("AudioPlayerConnection", "Binding died", null)
        onDisconnected.invoke()
    }

    override fun onNullBinding(name: ComponentName) {
        logError("AudioPlayerConnection", "Binding is null", null)
        onDisconnected.invoke()
    }
}
