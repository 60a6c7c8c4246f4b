/*
 * Lists blend metadata from the gateway API, converting each API item to the domain BlendMetadata
 * while leaving the gateway's error untouched.
 */
package com.alnevel.player.personalization

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.BlendMetadata
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

internal class DefaultGetBlends @Inject constructor(
    private val gatewayApi: GatewayApiService
) : GetBlends {

    override suspend fun invoke(): Result<List<BlendMetadata>, GatewayError> {
        // Item order and count follow the gateway response one to one, so an empty payload yields
        // an empty successful list.
        return when (val response = gatewayApi.getTrackBlends()) {
            is Failure -> response
            is Success -> Success(response.success.data.map { it.toDomain() })
        }
    }
}
