/*
 * Serializable record holding a playlist name and an ordered list of integer track IDs.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiCreatePlaylistRequest(
    val playlistName: String,
    val trackIds: List<Int>,
)
