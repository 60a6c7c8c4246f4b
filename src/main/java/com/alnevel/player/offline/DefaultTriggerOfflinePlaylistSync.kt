/*
 * Queues a background sync for one playlist, but only when a user is logged in and that user has a
 * stored row for the playlist. Otherwise it logs the reason and returns.
 */
package com.alnevel.player.offline

import com.alnevel.player.auth.GetLoggedInUserId
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.util.logInfo
import javax.inject.Inject

class DefaultTriggerOfflinePlaylistSync @Inject constructor(
    private val syncService: OfflinePlaylistSyncer,
    private val getLoggedInUserId: GetLoggedInUserId,
    database: PlaylistDatabase,
): TriggerOfflinePlaylistSync {

    private val playlistDao = database.playlistDao()

    override suspend fun invoke(playlistId: PlaylistId) {
        // Reads the current user id once, so a login that happens later does not trigger this
        // sync.
        val userId = getLoggedInUserId().value
        if (userId == null) {
            logInfo(
                tag = "OfflineSyncUseCases",
                message = "Won't sync playlist because no user is logged in"
            )
            return
        }
        // No row for this user and playlist is treated as the playlist not being marked for
        // offline use.
        val dbPlaylist = playlistDao.get(playlistId, userId)
        if (dbPlaylist == null) {
            logInfo(
                tag = "OfflineSyncUseCases",
                message = "Won't sync playlist $playlistId because playlist is not toggled offline"
            )
            return
        }
        // This call only queues the work, so the log below confirms queuing, not a finished sync.
        syncService.enqueuePlaylistSync(playlistId)
        logInfo(
            tag = "OfflineSyncUseCases",
            message = "Enqueued playlist sync for playlistId: $playlistId",
        )
    }

}
