/*
 * Sends playback commands to an AudioPlayer obtained by binding to MusicService, while the
 * read-only state members come from the injected ReadableAudioPlayer by delegation. bind registers
 * a connection whose callback stores the connected player, and unbind removes a connection and
 * clears the player once none remain. Commands issued while no player is stored are logged and
 * dropped.
 */
package com.alnevel.player.player

import android.content.Context
import android.content.ServiceConnection
import com.alnevel.player.model.PreviousButtonOutcome
import com.alnevel.player.model.Queue
import com.alnevel.player.util.logWarn
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BindingAudioPlayer @Inject constructor(
    readableAudioPlayer: ReadableAudioPlayer
) : AudioPlayer, ReadableAudioPlayer by readableAudioPlayer {
    /**
     * Set by the first onConnected callback and kept until it is cleared, by unbind or
     * onDisconnected, with no connections left.
     */
    private var connectedAudioPlayer: AudioPlayer? = null

    /**
     * Holds each connection returned by bind and not yet passed to unbind.
     */
    private val connections = mutableListOf<ServiceConnection>()
    private val connectionLock = object {}

    override fun resume() {
        useConnectedPlayer { it.resume() }
    }

    override fun pause() {
        useConnectedPlayer { it.pause() }
    }

    override fun stop() {
        useConnectedPlayer { it.stop() }
    }

    override fun play(index: Int, queue: Queue<*, *>, autoplay: Boolean) {
        useConnectedPlayer { it.play(index, queue, autoplay) }
    }

    override fun playNext() {
        useConnectedPlayer { it.playNext() }
    }

    /**
     * @return SKIP_BACK if not able to perform action, otherwise the current action.
     */
    override fun playPreviousOrRestart(): PreviousButtonOutcome =
        useConnectedPlayer { it.playPreviousOrRestart() } ?: PreviousButtonOutcome.SKIP_BACK

    override fun seekTo(targetMillis: Int) {
        useConnectedPlayer { it.seekTo(targetMillis) }
    }

    override fun reset() {
        useConnectedPlayer { it.reset() }
    }

    /**
     * @return null if not possible to use connected player, if possible then returns the result of block
     * returns.
     */
    private fun <T> useConnectedPlayer(block: (AudioPlayer) -> T): T? {
        // Read once into a local, so the null check and the call use the same value even if a
        // callback changes the field in between.
        val player = connectedAudioPlayer
        return if (player != null) {
            block(player)
        } else {
            logWarn(BindingAudioPlayer::class.java.simpleName, "AudioPlayer not connected", null)
            null
        }
    }

    fun bind(context: Context): ServiceConnection {
        return MusicService.bindAudioPlayer(
            context = context,
            onConnected = { player ->
                synchronized(connectionLock) {
                    // A later connection does not replace a player that is already stored.
                    if (connectedAudioPlayer == null) {
                        connectedAudioPlayer = player
                    }
                }
            }, onDisconnected = {
                synchronized(connectionLock) {
                    // With a connection still registered, a disconnect leaves the stored player in
                    // place.
                    if (connections.isEmpty()) {
                        connectedAudioPlayer = null
                    }
                }
            }).also { connection ->
            connections += connection
        }
    }

    fun unbind(context: Context, connection: ServiceConnection) {
        synchronized(connectionLock) {
            // An unknown or already removed connection throws IllegalArgumentException here,
            // before unbindService is reached.
            require(connections.remove(connection)) { "Connection does not exist" }
            if (connections.isEmpty()) {
                connectedAudioPlayer = null
            }
        }

        context.unbindService(connection)
    }
}
