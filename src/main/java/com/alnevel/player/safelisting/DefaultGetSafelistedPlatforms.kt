/*
 * Fetches the platforms safelisted for the main account from the gateway and maps the response to
 * domain models.
 */
package com.alnevel.player.safelisting

import com.alnevel.player.account.GetMainAccountId
import com.alnevel.player.account.awaitLoggedIn
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.SafelistedPlatform
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultGetSafelistedPlatforms @Inject constructor(
    private val gatewayApiService: GatewayApiService,
    private val getMainAccountId: GetMainAccountId,
) : GetSafelistedPlatforms {
    override suspend fun invoke(): Result<List<SafelistedPlatform>, GatewayError> =
        when (
            val result = gatewayApiService.safelistedPlatforms(
                accountId = getMainAccountId().awaitLoggedIn().value,
            )
        ) {
            is Success -> Success(result.success.toDomain())
            is Failure -> result
        }
}
