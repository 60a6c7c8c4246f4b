package com.alnevel.player.tracks

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.SfxCategory
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success

import javax.inject.Inject

internal class DefaultGetSFXCategory @Inject constructor(
    private val apiGateway: GatewayApiService
) : GetSFXCategory {

    /**
     * The slug is unwrapped to its raw string for the lookup. On success the result is converted
     * to the domain SfxCategory, and a failure is returned unchanged.
     */
    override suspend fun invoke(slug: SfxCategory.Slug): Result<SfxCategory, GatewayError> =
        when (val res = apiGateway.getSfxCategory(slug.value)) {
            is Success -> Success(res.success.toDomain())
            is Failure -> res
        }
}
