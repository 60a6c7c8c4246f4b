/*
 * Serializable wrapper holding a single subscription object, which may be null.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiSubscriptionResponse(
    val subscription: ApiSubscription?,
)
