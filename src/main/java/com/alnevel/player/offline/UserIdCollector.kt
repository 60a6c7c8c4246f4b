/*
 * On each trigger, queues every stored playlist of the logged-in user for sync. It then records
 * the trigger time that TriggerFilterCollector's cooldown compares against.
 */
package com.alnevel.player.offline

import android.database.SQLException
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.logWarn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

private val TAG: String = OfflinePlaylistSyncer::class.simpleName!!

internal class UserIdCollector(
    private val syncer: OfflinePlaylistSyncer
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // Reads the current user id once. With no logged-in user the trigger is ignored and
        // lastTrigger is left unchanged.
        val userId = syncer.getLoggedInUserId().first() ?: return

        // A failed query is logged and leaves the queue untouched
        val playlists = try {
            syncer.playlistDatabase.playlistDao().getAll(userId)
        } catch (e: SQLException) {
            logWarn("PlaylistDatabase", "Exception while performing query", e)
            return
        }

        playlists.forEach { syncer.playlistSyncQueue.offer(it.id to it.userId) }
        // Set only after queueing, so a failed query does not start the cooldown.
        syncer.lastTrigger = syncer.time.now()
        logInfo(TAG, "Queued up playlistIds for sync: $playlists")
    }
}
