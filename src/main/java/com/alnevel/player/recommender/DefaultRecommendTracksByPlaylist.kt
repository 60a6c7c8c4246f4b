/*
 * Fetches tracks recommended for a playlist from the gateway and returns them as domain tracks.
 */
package com.alnevel.player.recommender

import com.alnevel.player.gatewayapi.ApiTrack
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Track
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultRecommendTracksByPlaylist @Inject internal constructor(
    private val gatewayApi: GatewayApiService
) : RecommendTracksByPlaylist {
    /**
     * The gateway receives playlistId.value. On Success, each ApiTrack is mapped to a Track in the
     * same order. A Failure is returned as is.
     */
    override suspend fun invoke(playlistId: PlaylistId): Result<List<Track>, GatewayError> {
        return when (val result = gatewayApi.recommendByPlaylist(playlistId.value)) {
            is Success -> Success(result.success.map(ApiTrack::toDomain))
            is Failure -> result
        }
    }
}
