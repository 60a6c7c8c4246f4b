/*
 * Serializable envelope whose data field holds a list of ApiCuratedPlaylistRecommendations
 * entries.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiCuratedPlaylistRecommendationsResponse (
    val data: List<ApiCuratedPlaylistRecommendations>
)
