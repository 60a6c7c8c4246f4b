/*
 * Takes a playlist out of offline sync for the logged-in user. It deletes the user's row, records
 * a disabled PlaylistOfflineSync change event, then starts the audio file sync and returns that
 * job. Exceptions from the delete reach the caller.
 */
package com.alnevel.player.offline

import com.alnevel.player.auth.awaitLoggedIn
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.repository.ChangeEvent
import kotlinx.coroutines.Job

internal suspend fun unsyncPlaylistJob(
    database: PlaylistDatabase,
    playlistId: PlaylistId,
    syncer: OfflinePlaylistSyncer,
): Job {
    val playlistEntityDao = database.playlistDao()
    val userId = syncer.getLoggedInUserId().awaitLoggedIn()
    playlistEntityDao.deleteByPlaylistId(playlistId, userId)
    syncer.changeEventRepository.add(ChangeEvent.PlaylistOfflineSync(playlistId, false))
    return syncer.audioFileSyncer
        .startSync()
}
