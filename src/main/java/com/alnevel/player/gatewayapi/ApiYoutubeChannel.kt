/*
 * Serializable YouTube channel summary with ids, title, subscriber and video counts, thumbnail.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiYoutubeChannel(
    val title: String,
    val channelId: String,
    val subscriberCount: Long,
    val videoCount: Int,
    val thumbnailImageUrl: String,
)
