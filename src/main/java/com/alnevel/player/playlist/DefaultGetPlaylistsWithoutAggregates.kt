/*
 * Fetches the basic playlist list from the gateway and converts each API playlist to its domain
 * form, dropping any that fail to convert. A gateway failure passes through unchanged. A
 * conversion error only shortens the list and never fails the whole call.
 */
package com.alnevel.player.playlist

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PlaylistWithoutAggregates
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.logWarn

import javax.inject.Inject

internal class DefaultGetPlaylistsWithoutAggregates @Inject constructor(
    private val gatewayApi: GatewayApiService
) : GetPlaylistsWithoutAggregates {

    override suspend operator fun invoke(): Result<List<PlaylistWithoutAggregates>, GatewayError> {
        return when (val result = gatewayApi.basicPlaylists()) {
            is Success -> Success(
                result.success.mapNotNull { apiPlaylist ->
                    try {
                        // Only IllegalArgumentException is caught here. Any other exception from
                        // the conversion propagates out of invoke.
                        apiPlaylist.toDomain()
                    } catch (e: IllegalArgumentException) {
                        logWarn(
                            tag = "PlaylistsUseCases",
                            "Failed to parse PlaylistType of playlist with id: ${apiPlaylist.id} and type: ${apiPlaylist.type} - excluding from results",
                            throwable = e
                        )
                        // Returning null lets mapNotNull drop this playlist. For example, five
                        // fetched playlists with one bad one yield a list of four.
                        null
                    }
                }
            )
            is Failure -> result
        }
    }
}
