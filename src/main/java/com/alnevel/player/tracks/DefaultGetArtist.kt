/*
 * Fetches one artist from the gateway API by slug and converts a successful response into the
 * domain Artist, while any Failure is passed back unchanged.
 */
package com.alnevel.player.tracks

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomainModel
import com.alnevel.player.model.Artist
import com.alnevel.player.model.Creative
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success

import javax.inject.Inject

internal class DefaultGetArtist @Inject constructor(
    private val gatewayApiService: GatewayApiService
) : GetArtist {
    /**
     * The when needs no else branch, so a Failure result is returned as it is, typed as
     * Result<Artist, GatewayError>.
     */
    override suspend operator fun invoke(slug: Creative.Slug): Result<Artist, GatewayError> =
        when (val result = gatewayApiService.artist(slug.toString())) {
            is Success -> Success(result.success.toDomainModel())
            is Failure -> result
        }
}
