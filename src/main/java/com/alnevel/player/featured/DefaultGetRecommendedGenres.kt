/*
 * Fetches recommended genres from the gateway API and maps each returned item to a domain Genre,
 * passing any gateway failure through unchanged.
 */
package com.alnevel.player.featured

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Genre
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success

import javax.inject.Inject

/**
 * Default implementation of [GetRecommendedGenres].
 */
class DefaultGetRecommendedGenres @Inject internal constructor(
    private val api: GatewayApiService,
) : GetRecommendedGenres {

    override suspend fun invoke(): Result<List<Genre>, GatewayError> {
        // An empty data list gives a successful empty list, not a failure.
        return when (val result = api.recommendedGenres()) {
            is Success -> Success(result.success.data.map { it.toDomain() })
            is Failure -> result
        }
    }
}
