/*
 * Asks the gateway API for the subscription and converts the response's nested subscription field
 * to the domain model. A failure is returned as it came.
 */
package com.alnevel.player.account

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Subscription
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultGetSubscription @Inject constructor(
    private val gatewayApiService: GatewayApiService,
) : GetSubscription {
    override suspend operator fun invoke(): Result<Subscription?, GatewayError> {
        // Only the nested subscription field is converted; the rest of the response is dropped.
        return when (val result = gatewayApiService.subscription()) {
            is Success -> Success(result.success.subscription.toDomain())
            is Failure -> result
        }
    }
}
