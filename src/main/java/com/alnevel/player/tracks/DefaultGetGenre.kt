/*
 * Fetches one genre from the gateway by slug and converts a successful response to the domain
 * Genre, while any failure is returned unchanged as a GatewayError.
 */
package com.alnevel.player.tracks

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Genre
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

internal class DefaultGetGenre @Inject constructor(
    private val apiGateway: GatewayApiService,
) : GetGenre {

    override suspend fun invoke(slug: Genre.Slug): Result<Genre, GatewayError> {
        // The slug is unwrapped to its value, so the gateway receives the plain value.
        return when (val result = apiGateway.getGenre(slug.value)) {
            is Success -> Success(result.success.toDomain())
            is Failure -> result
        }
    }
}
