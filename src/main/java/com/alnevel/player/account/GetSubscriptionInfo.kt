/*
 * Suspending call returning non-null SubscriptionInfo on success or a GatewayError on failure;
 * DefaultGetSubscriptionInfo implements it.
 */
package com.alnevel.player.account

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.SubscriptionInfo
import com.alnevel.player.util.Result

interface GetSubscriptionInfo {
    suspend operator fun invoke(): Result<SubscriptionInfo, GatewayError>
}
