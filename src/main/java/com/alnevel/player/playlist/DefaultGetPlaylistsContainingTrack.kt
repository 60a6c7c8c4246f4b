/*
 * Finds which playlists contain one track by sending a one-item list to the gateway's batch
 * lookup, then wraps the returned raw ids as PlaylistId values. Gateway failures pass through
 * unchanged.
 */
package com.alnevel.player.playlist

import com.alnevel.player.gatewayapi.ApiTrackFoundInPlaylists
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Track
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success

import javax.inject.Inject

internal class DefaultGetPlaylistsContainingTrack @Inject constructor(private val gatewayApi: GatewayApiService) :
    GetPlaylistsContainingTrack {
    override suspend fun invoke(trackId: Track.Id): Result<List<PlaylistId>, GatewayError> {
        // Only the first item is read because one id is sent. An empty response becomes an item
        // with no playlists, so the caller gets an empty list rather than an error.
        val found: Result<ApiTrackFoundInPlaylists, GatewayError> =
            when (val result = gatewayApi.playlistsContainingTracks(listOf(trackId.value))) {
                is Success -> Success(
                    result.success.firstOrNull() ?: ApiTrackFoundInPlaylists(trackId.value, emptyList())
                )
                is Failure -> result
            }
        // Each raw id is wrapped in PlaylistId in the order the gateway returned them.
        return when (found) {
            is Success -> Success(found.success.playlistIds.map { PlaylistId(it) })
            is Failure -> found
        }
    }
}
