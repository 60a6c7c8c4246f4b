/*
 * Renames a playlist through the gateway and, only on success, records a rename change event,
 * reports analytics and starts an offline playlist sync. A failure comes back unchanged, with none
 * of those side effects.
 */
package com.alnevel.player.playlist

import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor
import com.alnevel.player.gatewayapi.ApiRenamePlaylistRequest
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.PlaylistWithoutAggregates
import com.alnevel.player.offline.TriggerOfflinePlaylistSync
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success

import javax.inject.Inject

internal class DefaultRenamePlaylist @Inject constructor(
    private val gatewayApi: GatewayApiService,
    private val changeEventRepository: ChangeEventRepository,
    private val playerAnalyticsInteractor: PlayerAnalyticsInteractor,
    private val triggerOfflinePlaylistSync: TriggerOfflinePlaylistSync
) : RenamePlaylist {
    override suspend fun invoke(id: PlaylistId, name: String): Result<PlaylistWithoutAggregates, GatewayError> {
        // On success the gateway model is mapped to the domain type. A Failure is returned as is,
        // so the caller sees the original GatewayError.
        val result: Result<PlaylistWithoutAggregates, GatewayError> = when (
            val response = gatewayApi.renamePlaylist(
                id.value,
                ApiRenamePlaylistRequest(playlistName = name)
            )
        ) {
            is Success -> Success(response.success.toDomain())
            is Failure -> response
        }
        if (result is Success) {
            // The event takes its id from the server response but its name from the caller's
            // argument.
            changeEventRepository.add(ChangeEvent.PlaylistRenamed(result.success.id, name))
            playerAnalyticsInteractor.playlistRenamed(id)
        }
        // The offline sync starts only after the change event and the analytics call have
        // completed.
        if (result is Success) {
            triggerOfflinePlaylistSync(id)
        }
        return result
    }
}
