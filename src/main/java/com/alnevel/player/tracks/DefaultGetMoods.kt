package com.alnevel.player.tracks

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Mood
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success

import javax.inject.Inject

internal class DefaultGetMoods  @Inject constructor(
    private val apiGateway: GatewayApiService
) : GetMoods {

    override suspend fun invoke(): Result<List<Mood>, GatewayError> {
        // An empty response still yields a Success holding an empty list.
        return when (val res = apiGateway.moods()) {
            is Success -> Success(res.success.map { it.toDomain() })
            is Failure -> res
        }
    }
}
