/*
 * Loads the full genre list from the gateway and converts each entry to the domain Genre, while a
 * failure is returned unchanged as a GatewayError.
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

internal class DefaultGetGenres @Inject constructor(
    private val apiGateway: GatewayApiService,
) : GetGenres {

    override suspend fun invoke(): Result<List<Genre>, GatewayError> {
        // The list is mapped only on success, and an empty response yields an empty successful
        // list rather than a failure.
        return when (val result = apiGateway.genres()) {
            is Success -> Success(result.success.map { it.toDomain() })
            is Failure -> result
        }
    }
}
