/*
 * Holds a mood's id, name and slug, with optional cover art, foreground cover art and background
 * color.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiMood(
    val id: String,
    val name: String,
    val slug: String,
    val coverArt: ApiCoverArt?,
    val foregroundCoverArt: ApiCoverArt?,
    val backgroundColor: String?,
)
