/*
 * Loads an artist's releases from the gateway API using the slug's value and converts each one to
 * a domain Release, while a Failure goes back to the caller untouched.
 */
package com.alnevel.player.tracks

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.Creative
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Release
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success

import javax.inject.Inject

internal class DefaultGetArtistReleases @Inject constructor(
    private val gatewayApiService: GatewayApiService
) : GetArtistReleases {
    /**
     * If the response is empty, or no release in it can be converted, the result is Success with
     * an empty list, not a Failure.
     */
    override suspend operator fun invoke(slug: Creative.Slug): Result<List<Release>, GatewayError> =
        when (val result = gatewayApiService.artistReleases(slug.value)) {
            // Releases that cannot be mapped to the domain model are dropped
            is Success -> Success(result.success.mapNotNull { it.toDomain() })
            is Failure -> result
        }
}
