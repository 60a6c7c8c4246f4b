/*
 * Declares a suspending action, called like a function, that starts offline sync for one playlist.
 */
package com.alnevel.player.offline

import com.alnevel.player.model.PlaylistId

private const val TAG = "OfflineSyncUseCases"

interface TriggerOfflinePlaylistSync {
    suspend operator fun invoke(playlistId: PlaylistId)
}
