/*
 * Serializable genre record; its cover art and background colour may be null.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiGenre(
    val id: String,
    val name: String,
    val slug: String,
    val coverArt: ApiCoverArt?,
    val backgroundColor: String?,
)
