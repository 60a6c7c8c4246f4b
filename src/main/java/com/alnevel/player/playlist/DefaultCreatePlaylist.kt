/*
 * Creates a playlist through the gateway API from a name and track ids, then maps a successful
 * response to the domain model. A PlaylistCreated change event is published only on success, and
 * failures come back unchanged with no event.
 */
package com.alnevel.player.playlist

import com.alnevel.player.gatewayapi.ApiCreatePlaylistRequest
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PlaylistWithoutAggregates
import com.alnevel.player.model.Track
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultCreatePlaylist @Inject constructor(
    private val gatewayApi: GatewayApiService,
    private val changeEventRepository: ChangeEventRepository,
) : CreatePlaylist {

    override suspend fun invoke(
        name: String,
        trackIds: List<Track.Id>,
    ): Result<PlaylistWithoutAggregates, GatewayError> {
        // Track ids are unwrapped to their raw values in the same order, and an empty list is sent
        // as is.
        val result: Result<PlaylistWithoutAggregates, GatewayError> = when (
            val response = gatewayApi.createPlaylist(
                createPlaylistRequest = ApiCreatePlaylistRequest(
                    playlistName = name,
                    trackIds = trackIds.map(Track.Id::value)
                )
            )
        ) {
            is Success -> Success(response.success.toDomain())
            is Failure -> response
        }
        if (result is Success) {
            // The event carries only the new playlist id taken from the mapped result, not its
            // name or tracks.
            changeEventRepository.add(
                ChangeEvent.PlaylistCreated(
                    playlistId = result.success.id,
                )
            )
        }
        return result
    }
}
