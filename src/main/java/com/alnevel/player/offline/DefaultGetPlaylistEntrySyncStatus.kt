/*
 * Builds, for one playlist, a live map from each entry id to whether its audio is synced, being
 * synced or not synced. The logged-in user id picks which database query runs. Each list of rows
 * from that query is combined with the id of the entry the audio syncer is working on. Stored
 * relative file paths are resolved against the app's files directory.
 */
package com.alnevel.player.offline

import android.content.Context
import com.alnevel.player.auth.GetLoggedInUserId
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.User
import com.alnevel.player.util.logError
import com.alnevel.player.util.mapState
import dagger.hilt.android.qualifiers.ApplicationContext
import java.nio.file.Path
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

class DefaultGetPlaylistEntrySyncStatus(
    private val getLoggedInUserId: GetLoggedInUserId,
    private val getSyncStatusFlow: (User.Id, PlaylistId) -> Flow<List<DbEntrySyncStatus>>,
    audioFileSyncer: AudioFileSyncer,
    private val filesDir: Path,
) : GetPlaylistEntrySyncStatus {

    /**
     * Id of the entry whose audio file is currently being synced, or null if none is.
     */
    private val currentlySyncingEntry: StateFlow<PlaylistEntry.Id?> =
        audioFileSyncer.currentSyncProgress
            .mapState { it?.entryId }

    /**
     * Constructor used for injection: it takes the query from the entry DAO and the directory from
     * the application context, then hands both to the primary constructor.
     */
    @Inject
    constructor(
        getLoggedInUserId: GetLoggedInUserId,
        playlistDatabase: PlaylistDatabase,
        audioFileSyncer: AudioFileSyncer,
        @ApplicationContext context: Context,
    ): this(
        getLoggedInUserId = getLoggedInUserId,
        getSyncStatusFlow = playlistDatabase.playlistEntryDao()::getSyncStatusFlow,
        audioFileSyncer = audioFileSyncer,
        filesDir = context.filesDir.toPath(),
    )

    /**
     * transformLatest cancels the previous user's query when the user id changes, and a logged-out
     * state yields a single empty map. Equal maps in a row are dropped, and a slow collector only
     * sees the newest map.
     */
    override fun invoke(playlistId: PlaylistId): Flow<Map<PlaylistEntry.Id, EntrySyncStatus>> =
        getLoggedInUserId()
            .transformLatest {
                when (it) {
                    null -> emitAll(flowOf(emptyMap()))
                    else -> emitAll(createFlow(it, playlistId))
                }
            }
            .distinctUntilChanged()
            .conflate()

    /**
     * Emits again whenever either the rows or the syncing entry id change. If an entry id appears
     * twice in the rows, the later row wins in the map. On an error the failure is logged and the
     * flow ends without emitting more.
     */
    internal fun createFlow(userId: User.Id, playlistId: PlaylistId): Flow<Map<PlaylistEntry.Id, EntrySyncStatus>> =
        getSyncStatusFlow(userId, playlistId).combine(
            currentlySyncingEntry,
        ) { dbSyncStatuses, syncingEntryId ->
            dbSyncStatuses
                .associate { it.entryId to it.toEntrySyncStatus(syncingEntryId) }
        }.catch { e ->
            logError("GetPlaylistEntrySyncStatus", "Failed to get sync status", e)
        }

    /**
     * A stored path is checked first, so an entry that already has a file stays Synced even while
     * it is the syncing entry. For example, the path "a/b.mp3" becomes filesDir/a/b.mp3.
     */
    @Suppress("ReturnCount")
    private fun DbEntrySyncStatus.toEntrySyncStatus(syncingEntryId: PlaylistEntry.Id?): EntrySyncStatus {
        if (lqMp3RelativePath != null) {
            return filesDir.resolve(lqMp3RelativePath).let(EntrySyncStatus::Synced)
        } else if (entryId == syncingEntryId) {
            return EntrySyncStatus.Syncing
        } else {
            return EntrySyncStatus.NotSynced
        }
    }

}
