/*
 * Fetches recommended curated playlists from the gateway and converts each API model into the
 * domain RecommendedCuratedPlaylistsMetadata, handing failures back untouched.
 */
package com.alnevel.player.personalization

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.RecommendedCuratedPlaylistsMetadata
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultGetRecommendedCuratedPlaylists @Inject constructor(
    private val gatewayApiService: GatewayApiService
) : GetRecommendedCuratedPlaylists {

    override suspend fun invoke(): Result<List<RecommendedCuratedPlaylistsMetadata>, GatewayError> {
        // Unlike the other personalization loaders this class is public, and it checks Success
        // first, though branch order does not change the outcome.
        return when (val apiResult = gatewayApiService.curatedPlaylistsRecommendations()) {
            is Success -> {
                // Each API model is converted on its own, so the list keeps the gateway's order
                // and size.
                Success(apiResult.success.data.map { recommendedPlaylistApiModel ->
                    recommendedPlaylistApiModel.toDomain()
                })
            }
            is Failure -> apiResult
        }
    }
}
