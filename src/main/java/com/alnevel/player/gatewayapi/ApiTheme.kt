/*
 * Serializable theme that refers to its playlists by slug rather than embedding them.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiTheme(
    val slug: String,
    val title: String,
    val coverArt: String,
    val playlistSlugs: List<String>,
)
