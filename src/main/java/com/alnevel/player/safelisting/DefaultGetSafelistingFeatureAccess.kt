/*
 * Fetches the safelisting feature access state from the gateway without any account id, and
 * converts a successful response to FeatureAccessSafelisting.
 */
package com.alnevel.player.safelisting

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.FeatureAccessSafelisting
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultGetSafelistingFeatureAccess @Inject constructor(
    private val gatewayApiService: GatewayApiService,
) : GetSafelistingFeatureAccess {
    override suspend fun invoke(): Result<FeatureAccessSafelisting, GatewayError> =
        when (val result = gatewayApiService.featureAccessSafelisting()) {
            is Success -> Success(result.success.toDomain())
            is Failure -> result
        }
}
