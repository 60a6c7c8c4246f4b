/*
 * Fetches the current user from the gateway API. A successful response is turned into the domain
 * User, and a GatewayError failure is passed to the caller unchanged.
 */
package com.alnevel.player.app

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.User
import com.alnevel.player.model.toDomain
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultFetchUser @Inject constructor(
    private val gatewayApi: GatewayApiService,
) : FetchUser {

    override suspend fun invoke(): Result<User, GatewayError> {
        return when (val result = gatewayApi.me()) {
            is Success -> Success(result.success.toDomain())
            is Failure -> result
        }
    }
}
