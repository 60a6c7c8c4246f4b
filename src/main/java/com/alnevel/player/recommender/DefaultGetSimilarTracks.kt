/*
 * Fetches tracks similar to a given track from the gateway as domain tracks.
 */
package com.alnevel.player.recommender

import com.alnevel.player.gatewayapi.ApiTrack
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Track
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultGetSimilarTracks @Inject internal constructor(
    private val gatewayApi: GatewayApiService
) : GetSimilarTracks {

    /**
     * Only the raw id value is sent. On Success, the ApiTracks are mapped to Tracks in the same
     * order. A Failure passes through with its original GatewayError.
     */
    override suspend fun invoke(trackId: Track.Id): Result<List<Track>, GatewayError> {
        return when (val result = gatewayApi.getSimilarTracks(trackId.value)) {
            is Success -> Success(result.success.map(ApiTrack::toDomain))
            is Failure -> result
        }
    }
}
