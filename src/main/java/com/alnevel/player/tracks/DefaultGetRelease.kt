package com.alnevel.player.tracks

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Release
import com.alnevel.player.model.ReleaseTracks
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success

import javax.inject.Inject

internal class DefaultGetRelease @Inject constructor(
    private val gatewayApiService: GatewayApiService
) : GetRelease {

    /**
     * The input is a Release.Slug, but the result type is ReleaseTracks, not Release. A gateway
     * failure is returned as the same object, with no mapping.
     */
    override suspend fun invoke(slug: Release.Slug): Result<ReleaseTracks, GatewayError> =
        when (val res = gatewayApiService.release(slug.value)) {
            is Success -> Success(res.success.toDomain())
            is Failure -> res
        }
}
