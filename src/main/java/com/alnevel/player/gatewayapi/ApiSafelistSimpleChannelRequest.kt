/*
 * Holds free-form input text plus a platform name as a kotlinx-serializable payload.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiSafelistSimpleChannelRequest(
    val inputText: String,
    val platform: String,
)
