/*
 * Serializable wrapper holding a single list of integer track ids under trackIds.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
public data class ApiSaveToPlaylistRequest(
    public val trackIds: List<Int>
)
