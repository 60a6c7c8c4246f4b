/*
 * Groups one channel's ApiTrack list with its type, link, title and thumbnail strings.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

/**
 * The generated serializer requires all six fields, since none has a default value.
 */
@Serializable
data class ApiRecommendedTracksByChannel(
    val channelId: String,
    val type: String,
    val link: String,
    val title: String,
    val thumbnail: String,
    val tracks: List<ApiTrack>,
) {
}
