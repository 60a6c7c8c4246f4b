/*
 * Holds a channel's external id, platform, title and thumbnail as a kotlinx-serializable payload.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiSafelistFullChannelRequest(
    val externalChannelId: String,
    val platform: String,
    val title: String,
    val thumbnail: String,
)
