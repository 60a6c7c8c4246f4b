/*
 * Serializable wrapper for an ApiGenre list; data has no default, so decoding requires it.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiRecommendedGenresResponse(
    val data: List<ApiGenre>
)
