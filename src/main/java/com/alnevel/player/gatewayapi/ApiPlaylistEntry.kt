/*
 * Pairs an entry id with a full ApiTrack, serialized as a nested object.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiPlaylistEntry(
    val id: Int,
    val track: ApiTrack,
)
