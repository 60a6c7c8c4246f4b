/*
 * Fetches the "more of what you like" track list from the gateway and converts it into domain
 * tracks.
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

class DefaultGetMoreOfWhatYouLike @Inject internal constructor(
    private val api: GatewayApiService
) : GetMoreOfWhatYouLike {
    override suspend fun invoke(): Result<List<Track>, GatewayError> =
        when (val result = api.moreOfWhatYouLike()) {
            is Success -> Success(result.success.map(ApiTrack::toDomain))
            is Failure -> result
        }
}
