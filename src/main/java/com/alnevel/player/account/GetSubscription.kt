/*
 * Suspending call returning a possibly null Subscription on success or a GatewayError on failure.
 */
package com.alnevel.player.account

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Subscription
import com.alnevel.player.util.Result

interface GetSubscription {
    suspend operator fun invoke(): Result<Subscription?, GatewayError>
}
