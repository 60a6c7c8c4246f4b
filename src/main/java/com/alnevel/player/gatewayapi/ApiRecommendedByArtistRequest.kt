/*
 * Serializable request whose fields both default to null, so decoded input may omit either.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiRecommendedByArtistRequest(
    val excludeTrackIds: List<Int>? = null,
    val limit: Int? = null
)
