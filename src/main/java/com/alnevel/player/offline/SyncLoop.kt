/*
 * Polls the syncer's playlist queue once a second for one user. Each dequeued playlist has its
 * entries synced, and a successful sync starts the audio file sync. The loop runs until its
 * coroutine is cancelled.
 */
package com.alnevel.player.offline

import com.alnevel.player.model.User
import com.alnevel.player.util.Success
import com.alnevel.player.util.logInfo
import kotlinx.coroutines.delay

private val TAG: String = OfflinePlaylistSyncer::class.simpleName!!

internal class SyncLoop(
    private val syncer: OfflinePlaylistSyncer
) : suspend (User.Id?) -> Unit {

    override suspend fun invoke(userId: User.Id?) {
        // With no logged-in user nothing is polled.
        if (userId == null) return

        delay(1000L)

        while (true) {
            // Items queued for another user are still removed by poll and are not synced.
            syncer.playlistSyncQueue.poll()?.let { (playlistId, playlistUserId) ->
                if (playlistUserId == userId) {
                    logInfo(TAG, "Found playlistId $playlistId in queue, syncing...")
                    val result =
                        syncer.syncEntries(playlistId, playlistUserId)
                    if (result is Success) {
                        syncer.audioFileSyncer.startSync()
                    }
                }
            }

            delay(1000L)
        }
    }
}
