/*
 * Deletes a playlist on the server and, only after a successful delete, records a PlaylistDeleted
 * change event and reports the removal to analytics. If offline sync is enabled for the playlist,
 * it is unsynced first. The gateway's result is returned unchanged.
 */
package com.alnevel.player.playlist

import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.offline.OfflinePlaylistSyncer
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success

import javax.inject.Inject

internal class DefaultDeletePlaylist @Inject constructor(
    private val gatewayApi: GatewayApiService,
    private val changeEventRepository: ChangeEventRepository,
    private val playerAnalyticsInteractor: PlayerAnalyticsInteractor,
    private val offlinePlaylistSyncer: OfflinePlaylistSyncer
) : DeletePlaylist {
    override suspend fun invoke(id: PlaylistId): Result<Unit, GatewayError> {
        // Comparing with true treats a false or null status as not synced. Unsyncing runs before
        // the server call and is not undone if the delete then fails.
        if (offlinePlaylistSyncer.isSyncEnabled(id).success == true) {
            offlinePlaylistSyncer.unsyncPlaylist(id)
        }
        val result = gatewayApi.deletePlaylist(id.value)
        // A failed delete leaves the change events and analytics untouched.
        if (result is Success) {
            changeEventRepository.add(ChangeEvent.PlaylistDeleted(id))
            playerAnalyticsInteractor.playlistRemoved(id)
        }
        return result
    }
}
