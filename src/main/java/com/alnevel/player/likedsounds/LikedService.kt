/*
 * Contract for the service that owns the user's liked tracks. It offers a current State, a
 * StateFlow of liked ids, a synchronous lookup, a suspending update and a two-step pending update.
 * The service is also a LifecycleObserver.
 */
package com.alnevel.player.likedsounds

import androidx.lifecycle.LifecycleObserver
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Track
import java.util.Date
import kotlinx.coroutines.flow.StateFlow

interface LikedService: LifecycleObserver {
    enum class PendingResult {
        Success,
        Failure,
        OutOfSync,
    }

    sealed interface State {
        object Uninitialized : State
        object NoNetwork : State
        data class Error(val message: String? = null) : State
        data class Healthy(
            override val playlistId: PlaylistId,
            val lastUpdated: Date
        ) : State

        // Only a healthy state knows the liked playlist
        val playlistId: PlaylistId? get() = null
    }

    /**
     * Starts a like or unlike and returns a handle; the change is later finished with commit or
     * cancelled with abort, and each reports a PendingResult.
     */
    fun initiatePendingUpdate(like: Boolean, track: Track): PendingUpdate
    suspend fun update(like: Boolean, track: Track): Boolean
    fun isLiked(trackId: Track.Id): Boolean
    fun refreshLikes()

    val state: State
    val likedTrackIdsFlow: StateFlow<Set<Track.Id>>

    interface PendingUpdate {
        val like: Boolean
        val track: Track

        fun abort(): PendingResult
        suspend fun commit(): PendingResult
    }
}
