/*
 * Implements the client-version check by delegating to the gateway API.
 */
package com.alnevel.player.updates

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result
import javax.inject.Inject

class DefaultCheckClientVersion @Inject constructor(
    private val gatewayApi: GatewayApiService
) : CheckClientVersion {
    override suspend operator fun invoke(): Result<Unit, GatewayError> {
        // Returns the gateway's hi result unchanged, with no mapping or retry here.
        return gatewayApi.hi()
    }
}
