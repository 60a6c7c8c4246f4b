package com.alnevel.player.tracks

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Mood
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success

import javax.inject.Inject

internal class DefaultGetMood @Inject constructor(
    private val apiGateway: GatewayApiService
) : GetMood {
    override suspend fun invoke(slug: Mood.Slug): Result<Mood, GatewayError> {
        // The slug is unwrapped to its raw string for the gateway call. A failure is returned as
        // the same object, with no mapping or retry.
        return when (val res = apiGateway.getMood(slug.value)) {
            is Success -> Success(res.success.toDomain())
            is Failure -> res
        }
    }
}
