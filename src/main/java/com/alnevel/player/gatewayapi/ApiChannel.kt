/*
 * Holds one channel record for kotlinx.serialization; of its five fields, only the thumbnail may
 * be null.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiChannel(
    val externalChannelId: String,
    val platform: String,
    val link: String,
    val thumbnail: String?,
    val title: String,
)
