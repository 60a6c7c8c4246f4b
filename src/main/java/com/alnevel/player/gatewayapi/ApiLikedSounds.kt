/*
 * Serializable payload pairing a playlist and optional project with track ids.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiLikedSounds(
    val playlistId: Int,
    val projectId: Int?,
    val trackIds: List<Int>
)
