/*
 * Asks the gateway API for subscription info and converts the whole response to the domain model.
 * Failures pass through untouched.
 */
package com.alnevel.player.account

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.SubscriptionInfo
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultGetSubscriptionInfo @Inject constructor(
    private val gatewayApiService: GatewayApiService,
) : GetSubscriptionInfo {
    override suspend operator fun invoke(): Result<SubscriptionInfo, GatewayError> {
        // Unlike DefaultGetSubscription, the entire response is mapped, and success is typed as
        // non-null.
        return when (val result = gatewayApiService.subscriptionInfo()) {
            is Success -> Success(result.success.toDomain())
            is Failure -> result
        }
    }
}
