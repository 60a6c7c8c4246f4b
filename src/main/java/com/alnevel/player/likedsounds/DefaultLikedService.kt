/*
 * Keeps the set of liked track ids for the logged-in user, loads it from the gateway API and lets
 * callers like or unlike tracks optimistically. Server-confirmed ids live in actualLikedIds and
 * outstanding requests live in pending; likedTrackIdsFlow merges the two into the view callers
 * read. A login change clears the confirmed set and starts a fresh refresh, and coming to the
 * foreground refreshes again once the cooldown has passed. A like or unlike is first queued with
 * initiatePendingUpdate, then the returned PendingUpdate either commits it to the API or aborts
 * it.
 */
package com.alnevel.player.likedsounds

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.alnevel.player.app.Global
import com.alnevel.player.auth.GetLoggedInUserId
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Track
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success
import com.alnevel.player.util.flowCombineState
import com.alnevel.player.util.logError
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.logWarn
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

/**
 * This class holds all of the liked sound state as well as the means to update them.
 *
 * It defers all operations to a given API that provides the means of interacting with the remote.
 *
 * Logic for determining Liked State is to compute the following expression:
 *
 * ( actual + positive_pending ) - negative_pending
 *
 * This way, an optimistic mutation is provided by the `actual` and `pending` chain.
 * If a pending mutation succeeds, we move the mutation to `actual`; either way it is then removed from `pending`
 */
@Singleton
class DefaultLikedService
@Inject constructor(
    private val apiService: GatewayApiService,
    private val changeEventRepository: ChangeEventRepository,
    private val getLoggedInUserId: GetLoggedInUserId,
    @Global private val coroutineScope: CoroutineScope
) : LikedService {
    // Milliseconds, since refreshCooldownPassed adds it to Date.time.
    val UPDATE_COOLDOWN: Int = 300000 /* 5 minutes */
    var refreshJob: Job? = null

    //// State

    internal val actualLikedIds: MutableStateFlow<Set<Track.Id>> = MutableStateFlow(emptySet())
    // Maps a track to its requested state, true for like and false for unlike; a newer request for
    // the same track overwrites the older entry.
    private val pending: MutableStateFlow<Map<Track.Id, Boolean>> = MutableStateFlow(emptyMap())

    // Pending unlikes are subtracted last, so they win over both sets: actual {A, B} with pending
    // {B=false, C=true} gives {A, C}.
    override val likedTrackIdsFlow: StateFlow<Set<Track.Id>> = actualLikedIds.flowCombineState(pending) { actualLikes, pendingMap ->
        val ids = actualLikes + pendingMap.filter { it.value }.keys - pendingMap.filter { !it.value }.keys

        ids
    }

    override var state: LikedService.State = LikedService.State.Uninitialized
        private set

    //// Lifecycle

    init {
        coroutineScope.launch {
            // Each emitted user id resets the state to Uninitialized and empties the confirmed
            // likes. The running refresh is cancelled first because refreshLikes skips its work
            // while a job is still active, and that job would otherwise load the previous user's
            // likes.
            getLoggedInUserId().collect {
                state = LikedService.State.Uninitialized
                if (it != null) {
                    actualLikedIds.value = emptySet()
                    refreshJob?.cancel()
                    refreshJob = null

                    refreshLikes()
                } else {
                    actualLikedIds.value = emptySet()
                    refreshJob?.cancel()
                    refreshJob = null
                }
            }
        }
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        coroutineScope.launch {
            // Skips the refresh while a Healthy result is younger than the cooldown; any other
            // state refreshes straight away.
            if (!refreshCooldownPassed()) return@launch

            val isLoggedIn = getLoggedInUserId().first() != null
            if (isLoggedIn) {
                refreshLikes()
            }
        }
    }

    //// Public API

    override fun refreshLikes() {
        val job = refreshJob

        // Concurrent calls collapse into the refresh already in flight.
        if (job != null && job.isActive) {
            // Do nothing, we're already refreshing
        } else {
            refreshJob = coroutineScope.launch {
                // Converts only the success payload to the domain model; a failure passes through
                // unchanged.
                val result = when (val response = apiService.likedSounds()) {
                    is Success -> Success(response.success.toDomain())
                    is Failure -> response
                }

                when (result) {
                    is Success -> {
                        val data = result.success

                        // Replaces the confirmed set as a whole, while pending entries keep
                        // overlaying it.
                        actualLikedIds.value = data.trackIds.toSet()

                        // The timestamp recorded here is what refreshCooldownPassed later measures
                        // the cooldown from.
                        state = LikedService.State.Healthy(data.playlistId, Date())
                    }
                    is Failure -> {
                        when (val error = result.failure) {
                            is GatewayError.Client -> {
                                logWarn(CoroutineScope::class.java.simpleName, "Unable to fetch likes: ${error.error} (${error.httpCode})", null)
                                state = LikedService.State.Error(error.error?.message)
                            }
                            is GatewayError.Unknown -> {
                                logError(CoroutineScope::class.java.simpleName, "Unable to fetch likes", null)
                                state = LikedService.State.Error()
                            }
                            // Network failures change neither the state nor the likes, so an
                            // earlier Healthy state and its cooldown stay in force.
                            GatewayError.Network -> {
                                logInfo(CoroutineScope::class.java.simpleName, "Likes not refreshed due to network issues", null)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun isLiked(trackId: Track.Id): Boolean {
        // Reads the merged view, so a pending like counts as liked before the server has confirmed
        // it.
        return likedTrackIdsFlow.value.contains(trackId)
    }

    //// Helpers

    private fun refreshCooldownPassed(): Boolean {
        // With lastUpdated at t, a call at t+300000 still returns false; the first call to return
        // true is at t+300001.
        return when (val state = state) {
            is LikedService.State.Healthy -> state.lastUpdated.time + UPDATE_COOLDOWN < System.currentTimeMillis()
            else -> true /* If state is not healthy, always retry */
        }
    }

    /// Pending updates

    // Helper
    override suspend fun update(like: Boolean, track: Track): Boolean {
        // Queues the change and commits it at once, returning true only for PendingResult.Success.
        val pendingUpdate = initiatePendingUpdate(like, track)

        return pendingUpdate.commit() == LikedService.PendingResult.Success
    }

    override fun initiatePendingUpdate(like: Boolean, track: Track): LikedService.PendingUpdate {
        // Enqueue
        pending.update { map ->
            map.toMutableMap().also { it[track.id] = like }
        }

        // Return pendingUpdate object (incl. "undo" functionality)
        return PendingUpdate(like, track)
    }

    //// Pending update

    inner class PendingUpdate(override val like: Boolean, override val track: Track) : LikedService.PendingUpdate {

        override suspend fun commit(): LikedService.PendingResult {
            // Gives OutOfSync when the entry for this track no longer holds this request's value,
            // for example after a later opposite request, an abort or another commit removed it.
            if (pending.value[track.id] != like) {
                return LikedService.PendingResult.OutOfSync
            }

            val success = performCommit(like, track)

            if (success) {
                // The confirmed set is updated before the pending entry is removed, so the merged
                // view never briefly shows the old value.
                actualLikedIds.update { set -> if (like) set + track.id else set - track.id }
            }

            // Removes the entry only if it still holds this value, so an opposite request made
            // during the API call stays in place.
            pending.update { map -> if (map[track.id] == like) map - track.id else map }

            return if (success) LikedService.PendingResult.Success else LikedService.PendingResult.Failure
        }

        internal suspend fun performCommit(like: Boolean, track: Track): Boolean {
            val result = when {
                !like -> apiService.unLikeSound(track.id.value)
                else -> apiService.likeSound(track.id.value)
            }

            if (result is Success) {
                // A change event is recorded only when the API call succeeded.
                changeEventRepository.add(ChangeEvent.LikeToggled(like, track))
            }

            return result is Success
        }

        override fun abort(): LikedService.PendingResult {
            // Removes the entry only while it still matches this request, leaving any newer
            // opposite request in place.
            val updated = pending.updateAndGet { map -> if (map[track.id] == like) map - track.id else map }

            return if (updated[track.id] != like) LikedService.PendingResult.Success else LikedService.PendingResult.OutOfSync
        }
    }
}
