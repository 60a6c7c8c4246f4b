/*
 * Keeps playlists stored for offline playback in step with the gateway API, for each logged-in
 * user. Two coroutines started at construction share a queue of (playlist, user) jobs. One of them
 * queues every stored playlist of the current user whenever a change event or an activity resume
 * passes a one-minute cooldown. The other drains the queue and runs syncEntries for jobs that
 * belong to the current user. syncEntries reads the stored row, fetches the remote playlist, asks
 * shouldSyncPlaylistEntries whether the entries are due, pages them in and writes them in one
 * transaction. After each attempt the audio file sync is started.
 */
package com.alnevel.player.offline

import android.database.SQLException
import androidx.lifecycle.Lifecycle
import androidx.room.withTransaction
import com.alnevel.player.app.ActivityLifecycleTracker
import com.alnevel.player.app.ActivityRetained
import com.alnevel.player.app.Time
import com.alnevel.player.auth.GetLoggedInUserId
import com.alnevel.player.auth.awaitLoggedIn
import com.alnevel.player.gatewayapi.ApiPlaylist
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.model.AppError
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Playlist
import com.alnevel.player.model.PlaylistDbError
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.User
import com.alnevel.player.model.toDomain
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.logDebug
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.logWarn
import dagger.hilt.android.scopes.ActivityRetainedScoped
import java.time.Instant
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toJavaDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

private val TAG: String = OfflinePlaylistSyncer::class.simpleName!!

/**
 * Manages synchronization of playlists for offline playback.
 */
@ActivityRetainedScoped
class OfflinePlaylistSyncer @Inject constructor(
    private val gatewayApi: GatewayApiService,
    internal val playlistDatabase: PlaylistDatabase,
    internal val getLoggedInUserId: GetLoggedInUserId,
    internal val time: Time,
    internal val activityLifecycleTracker: ActivityLifecycleTracker,
    @ActivityRetained private val scope: CoroutineScope,
    internal val audioFileSyncer: AudioFileSyncer,
    internal val changeEventRepository: ChangeEventRepository,
) {
    /**
     * Instant.MIN lets the cooldown filter pass the first trigger. The collector sets this value
     * and the filter in triggerSyncFlow reads it. Example: a trigger at 10:00:00 sets it, so an
     * event at 10:00:30 is dropped and one at 10:01:01 passes.
     */
    internal var lastTrigger: Instant = Instant.MIN

    /**
     * Each job carries the user id that requested it, so the main loop can hold back jobs queued
     * under a different login.
     */
    internal val playlistSyncQueue = UniqueConcurrentLinkedQueue<Pair<PlaylistId, User.Id>>()

    /**
     * Emits nothing while no user is logged in. On each new user id, flatMapLatest drops the
     * previous sources and merges change events with RESUMED lifecycle states for the new user,
     * each mapped to Unit.
     */
    private val triggerSyncFlow: Flow<Unit> = getLoggedInUserId()
        .filterNotNull()
        .flatMapLatest {
            listOf(
                changeEventRepository.changes.map { },
                activityLifecycleTracker.state
                    .filter { it == Lifecycle.State.RESUMED }
                    .map { },
            ).merge()
        }
        // Only trigger a sync once per cooldown period
        .filter { time.now().isAfter(lastTrigger.plus(TriggerCooldown.toJavaDuration())) }

    /**
     * Both collectors are launched when the syncer is constructed and run in the injected
     * activity-retained scope.
     */
    init {
        scope.launch {
            triggerSyncFlow.collect {
                // Recording the time here starts the cooldown. The user id is read again because
                // the trigger carries only Unit, and if the user has logged out in the meantime
                // this collection does nothing.
                lastTrigger = time.now()
                val triggeringUserId = getLoggedInUserId().value ?: return@collect
                // Every stored playlist of the user is queued, and shouldSyncPlaylistEntries
                // decides later whether it needs any work.
                playlistDatabase.playlistDao().getAll(triggeringUserId).forEach { dbPlaylist ->
                    playlistSyncQueue.offer(dbPlaylist.id to triggeringUserId)
                }
            }
        }
        scope.launch {
            // collectLatest cancels the running loop whenever the user id changes and starts it
            // again for the new id. An empty queue is polled again each second.
            getLoggedInUserId().collectLatest { triggeringUserId ->
                // Main sync loop, reads from the queue and syncs playlists
                while (true) {
                    val next = playlistSyncQueue.poll()
                    if (next == null) {
                        delay(1.seconds)
                        continue
                    }
                    val (playlistId, requestingUserId) = next
                    // A job from another user goes back to the tail, and the loop waits a second
                    // so it does not keep polling and re-offering foreign jobs in a tight loop.
                    if (requestingUserId != triggeringUserId) {
                        // The job belongs to another user, requeue it
                        playlistSyncQueue.offer(playlistId to requestingUserId)
                        delay(1.seconds)
                        continue
                    }
                    // Playlists are synced one at a time. A Success(false) result (row missing,
                    // nothing due or remote fetch failed) is not requeued; only a Failure is.
                    val result = syncEntries(playlistId, requestingUserId)
                    // Started after every attempt, whatever its result.
                    audioFileSyncer.startSync()
                    if (result is Failure) {
                        logWarn(TAG, "Sync of playlist $playlistId failed: ${result.failure}, rescheduling...")
                        playlistSyncQueue.offer(playlistId to requestingUserId)
                        // The 5 s pause spaces out retries of a failing playlist before the loop
                        // polls again.
                        delay(5.seconds)
                    }
                }
            }
        }
    }

    /** Check if a playlist is offline-synced for the logged in user */
    suspend fun isSyncEnabled(
        playlistId: PlaylistId,
    ): Result<Boolean, PlaylistDbError> =
        try {
            // True only when a row exists for this playlist and the logged-in user id.
            Success(
                playlistDatabase.playlistDao().get(
                    playlistId = playlistId,
                    userId = getLoggedInUserId().awaitLoggedIn(),
                ) != null,
            )
        } catch (e: SQLException) {
            logWarn("PlaylistDatabase", "Exception while performing query", e)
            Failure(PlaylistDbError)
        }

    suspend fun enablePlaylistSync(
        playlist: Playlist.Standard,
    ): Result<Unit, PlaylistDbError> {
        // The same user id keys both the inserted row and the queued job.
        val triggeringUserId = getLoggedInUserId().awaitLoggedIn()
        return try {
            // The row must exist before the job runs, because syncEntries returns Success(false)
            // without syncing when it finds no row. If the insert throws, no event is added and
            // nothing is queued.
            playlistDatabase.playlistDao().insert(
                entity = playlist.toDb(triggeringUserId),
            )
            changeEventRepository.add(
                event = ChangeEvent.PlaylistOfflineSync(
                    playlistId = playlist.id,
                    enabled = true,
                ),
            )
            // Add to the queue
            playlistSyncQueue.offer(playlist.id to triggeringUserId)
            Success(Unit)
        } catch (e: SQLException) {
            logWarn("PlaylistDatabase", "Exception while performing query", e)
            Failure(PlaylistDbError)
        }
    }

    /**
     * Does nothing when no user is logged in. Unlike enablePlaylistSync it writes no row, so the
     * job only has an effect for a playlist that is already stored.
     */
    fun enqueuePlaylistSync(
        playlistId: PlaylistId,
    ) {
        val triggeringUserId = getLoggedInUserId().value ?: return
        playlistSyncQueue.offer(playlistId to triggeringUserId)
    }

    /**
     * Uses the stored row and the remote fetch to decide whether entries must be downloaded. A
     * fetch failure always gives false, and a 404 client error also unsyncs the playlist.
     */
    private suspend fun shouldSyncPlaylistEntries(
        dbPlaylist: DbPlaylist,
        remotePlaylist: Result<ApiPlaylist, GatewayError>,
    ): Boolean {
        val now = time.now()
        // Example: if now is day 10, approvedPeriod is day 3. A row last synced on day 2 is stale,
        // and one synced on day 5 is not.
        val approvedPeriod = now - MaxEntryStaleness

        return when (remotePlaylist) {
            is Success -> {
                val allowedDueToStaleness = dbPlaylist.lastSynced == null || dbPlaylist.lastSynced <= approvedPeriod
                when {
                    // Skips only when the remote copy is not newer and the last sync is recent. A
                    // newer remote copy, a stale row or a row that was never synced forces a sync.
                    remotePlaylist.success.lastModified <= dbPlaylist.lastModified && !allowedDueToStaleness -> {
                        logDebug(
                            tag = TAG,
                            message =
                                "Skipping sync of playlist ${dbPlaylist.id}, " +
                                    "remote lastModified ${remotePlaylist.success.lastModified} " +
                                    "is not after local lastModifier ${dbPlaylist.lastModified} and " +
                                    "playlist entries have been synced within the approved time frame",
                        )
                        false
                    }
                    else -> true
                }
            }
            is Failure -> {
                val error = remotePlaylist.failure
                if (error is GatewayError.Client && error.httpCode == 404) {
                    // The playlist was removed remotely
                    logInfo(TAG, "Playlist was not found on the server, unsyncing playlist ${dbPlaylist.id}")
                    // The caller gets false either way, so syncEntries returns Success(false) and
                    // the main loop does not requeue the job.
                    unsyncPlaylist(dbPlaylist.id)
                } else {
                    logWarn(TAG, "Unable to fetch remote playlist for sync ($error)")
                }
                false
            }
        }
    }

    /**
     * Returns Failure for a database read error or an entry page error. Returns Success(false)
     * when the row is missing or no sync is due, and Success(true) after the transaction commits.
     * The main loop requeues only on Failure.
     */
    internal suspend fun syncEntries(
        playlistId: PlaylistId,
        userId: User.Id,
    ): Result<Boolean, AppError> {
        val dbPlaylistRes: Result<DbPlaylist?, PlaylistDbError> = try {
            Success(
                playlistDatabase.playlistDao().get(
                    playlistId = playlistId,
                    userId = userId,
                ),
            )
        } catch (e: SQLException) {
            logWarn("PlaylistDatabase", "Exception while performing query", e)
            Failure(PlaylistDbError)
        }
        val dbPlaylist = when (dbPlaylistRes) {
            is Success -> dbPlaylistRes.success ?: run {
                logWarn(TAG, "Playlist $playlistId not found in db, skipping sync")
                return Success(false)
            }
            is Failure -> return Failure(dbPlaylistRes.failure)
        }

        val remotePlaylist = gatewayApi.playlist(dbPlaylist.id.value)
        if (!shouldSyncPlaylistEntries(dbPlaylist, remotePlaylist)) return Success(false)

        val apiPlaylist = when (remotePlaylist) {
            is Success -> remotePlaylist.success
            is Failure -> return Failure(remotePlaylist.failure)
        }
        logInfo(TAG, "Playlist ${dbPlaylist.id}/${dbPlaylist.name} is due for sync, update entries")
        // All pages are fetched before the transaction opens, so no network call runs inside it
        // and a page failure leaves the stored data untouched.
        val playlistWithUpdatedEntries = when (val entries = paginateEntries(dbPlaylist.id)) {
            is Success -> {
                entries.success
            }
            is Failure -> return Failure(entries.failure)
        }

        return try {
            // Playlist metadata and the replaced entries commit together. lastSynced only
            // advances if every entry write succeeds.
            playlistDatabase.withTransaction {
                SyncEntriesBlock(playlistDatabase, dbPlaylist, playlistWithUpdatedEntries, this, apiPlaylist)()
            }
            logInfo(TAG, "Playlist ${dbPlaylist.id}/${dbPlaylist.name} updated in db successfully")
            Success(true)
        } catch (e: SQLException) {
            logWarn("PlaylistDatabase", "Exception while performing query", e)
            Failure(PlaylistDbError)
        }
    }

    /**
     * Wraps unsyncPlaylistJob and maps an SQLException from its delete or event write to
     * PlaylistDbError. The audio sync job it returns is not awaited.
     */
    suspend fun unsyncPlaylist(
        playlistId: PlaylistId,
    ): Result<Unit, PlaylistDbError> {
        return try {
            // Deleting the playlist row cascades to its entries; the audio sync then removes the
            // files no entry uses any more.
            unsyncPlaylistJob(playlistDatabase, playlistId, this)
            logInfo(
                tag = TAG,
                message = "Playlist $playlistId made unavailable offline successfully",
            )
            Success(Unit)
        } catch (e: SQLException) {
            logWarn("PlaylistDatabase", "Exception while performing query", e)
            Failure(PlaylistDbError)
        }
    }

    /**
     * Fetches pages from offset 0 until the server returns no next offset or the offset reaches
     * maxEntries; any failed page discards what was already fetched. Example: if each page holds
     * 50 entries and points 50 further, the offsets are 0, 50, 100 and 150, and then 200 stops the
     * loop with 200 entries.
     */
    private suspend fun paginateEntries(
        playlistId: PlaylistId,
        maxEntries: Int = 200,
        pageSize: Int = 50,
    ): Result<List<PlaylistEntry>, GatewayError> {
        var offset: Int? = 0
        val result = mutableListOf<PlaylistEntry>()
        while (offset != null && offset < maxEntries) {
            when (val page = gatewayApi.playlistEntries(playlistId.value, offset, pageSize)) {
                is Success -> {
                    val paginated = page.success.toDomain()
                    result.addAll(paginated.entries)
                    offset = paginated.nextOffset
                }
                is Failure -> return Failure(page.failure)
            }
        }
        return Success(result)
    }

    companion object {
        const val MaxPersistedTracksPerPlaylist = 200
        /**
         * Kept as java.time.Duration because shouldSyncPlaylistEntries subtracts it from an
         * Instant.
         */
        val MaxEntryStaleness: java.time.Duration = 7.days.toJavaDuration()

        /** Minimum time between two triggered playlist update checks. */
        val TriggerCooldown: Duration = 1.minutes
    }
}
