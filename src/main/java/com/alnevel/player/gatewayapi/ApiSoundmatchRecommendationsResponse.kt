/*
 * Models a serializable recommendations payload: a list of ApiTrack items plus total hit and page
 * counts.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiSoundmatchRecommendationsResponse(
    val data: List<ApiTrack>,
    val meta: Meta
) {
    @Serializable
    data class Meta(
        val totalHits: Int,
        val totalPages: Int,
    )
}
