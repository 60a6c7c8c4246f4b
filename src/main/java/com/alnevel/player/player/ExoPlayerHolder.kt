/*
 * Holds a main ExoPlayer, an optional crossfading player and one listener, and runs caller code
 * with them on the main thread. swapPlayers reuses set with the two players exchanged, while use
 * and useBlocking return null before set is called and after clear.
 */
package com.alnevel.player.player

import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal class ExoPlayerHolder {
    internal var crossfadingPlayer: ExoPlayer? = null
        private set

    private var mainListener: Player.Listener? = null
    private var mainPlayer: ExoPlayer? = null

    fun set(mainPlayer: ExoPlayer, crossfadingPlayer: ExoPlayer?, mainListener: Player.Listener) {
        // Removing the listener first keeps it attached once, even if the same main player is set
        // again.
        runBlocking(Dispatchers.Main.immediate) {
            crossfadingPlayer?.removeListener(mainListener)
            mainPlayer.removeListener(mainListener)
            mainPlayer.addListener(mainListener)
        }
        this.mainListener = mainListener
        this.mainPlayer = mainPlayer
        this.crossfadingPlayer = crossfadingPlayer
    }

    suspend fun <R> use(block: suspend (mainPlayer: ExoPlayer, crossfadingPlayer: ExoPlayer?) -> R): R? {
        // Both players are read before switching threads, so block sees them as they were at the
        // call.
        val mainPlayer = mainPlayer ?: return null
        val crossfadingPlayer = crossfadingPlayer
        return withContext(Dispatchers.Main) {
            block(mainPlayer, crossfadingPlayer)
        }
    }

    fun <R> useBlocking(block: (mainPlayer: ExoPlayer, crossfadingPlayer: ExoPlayer?) -> R): R? {
        val mainPlayer = mainPlayer ?: return null
        return if (isMainThread()) {
            block(mainPlayer, crossfadingPlayer)
        } else {
            runBlocking(Dispatchers.Main.immediate) {
                block(mainPlayer, crossfadingPlayer)
            }
        }
    }

    /**
     * Main A with crossfading B becomes main B with crossfading A, and the listener moves to B;
     * this fails if nothing is crossfading.
     */
    fun swapPlayers() {
        val mainListener = requireNotNull(mainListener)
        val crossfadingPlayer = crossfadingPlayer
        require(crossfadingPlayer != null) { "Attempting to swap players when not crossfading" }
        set(crossfadingPlayer, mainPlayer, mainListener)
    }

    private fun isMainThread(): Boolean =
        Thread.currentThread() == Looper.getMainLooper().thread

    fun clear() {
        mainPlayer = null
        crossfadingPlayer = null
    }
}
