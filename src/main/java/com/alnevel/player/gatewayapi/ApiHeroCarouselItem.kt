/*
 * Serializable carousel entry whose fields are all non-null strings, including the cover art.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiHeroCarouselItem(
    val description: String,
    val subtitle: String,
    val type: String,
    val slug: String,
    val coverArt: String,
)
