/*
 * Asks the gateway API for tracks recommended for one artist, passing the track IDs to leave out,
 * and maps each returned item to a domain Track; a GatewayError failure comes back as the same
 * object.
 */
package com.alnevel.player.tracks

import com.alnevel.player.gatewayapi.ApiRecommendedByArtistRequest
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.Creative
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Track
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success

import javax.inject.Inject

internal class DefaultGetRecommendedTracksByArtist @Inject constructor(
    private val gatewayApiService: GatewayApiService
) : GetRecommendedTracksByArtist {
    override suspend fun invoke(
        artistSlug: Creative.Slug,
        exclude: Set<Track.Id>
    ): Result<List<Track>, GatewayError> {
        return when (val res =
            gatewayApiService.recommendByArtist(
                artistSlug.value,
                ApiRecommendedByArtistRequest(exclude.map { it.value })
            )) {
            is Success -> Success(res.success.map { it.toDomain() })
            is Failure -> res
        }
    }
}
