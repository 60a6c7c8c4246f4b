/*
 * Carries a playlist's new name as a kotlinx.serialization request body.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiRenamePlaylistRequest(val playlistName: String)
