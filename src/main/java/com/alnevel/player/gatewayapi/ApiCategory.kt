/*
 * Serializable category with a slug, a title and its cover art held as a plain string.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiCategory(
    val slug: String,
    val title: String,
    val coverArt: String,
)
