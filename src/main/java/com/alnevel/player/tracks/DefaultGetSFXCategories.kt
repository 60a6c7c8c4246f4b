package com.alnevel.player.tracks

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.SfxCategory
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success

import javax.inject.Inject

internal class DefaultGetSFXCategories @Inject constructor(
    private val apiGateway: GatewayApiService
) : GetSFXCategories {
    override suspend fun invoke(): Result<List<SfxCategory>, GatewayError> {
        // A Failure is returned as is, so callers see the gateway's own GatewayError; an empty
        // list still counts as Success.
        return when (val res = apiGateway.sfxCategories()) {
            is Success -> Success(res.success.map { it.toDomain() })
            is Failure -> res
        }
    }
}
