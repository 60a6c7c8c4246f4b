/*
 * Loads a single blend by slug through the gateway API and turns the response payload into the
 * domain Blend.
 */
package com.alnevel.player.personalization

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.Blend
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

internal class DefaultGetBlend @Inject constructor(
    private val gatewayApi: GatewayApiService
) : GetBlend {

    override suspend fun invoke(slug: Blend.Slug): Result<Blend, GatewayError> {
        // Only the slug's raw value reaches the gateway; a Failure passes through unchanged, so no
        // error is remapped here.
        return when (val response = gatewayApi.getTrackBlend(slug.value)) {
            is Failure -> response
            is Success -> Success(response.success.data.toDomain())
        }
    }
}
