/*
 * Serializable response model that wraps a list of entries.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiSaveToPlaylistResponse(
    val entries: List<Entry>,
) {
    /**
     * None of the fields has a default value, so decoding fails if any entry lacks one of its five
     * keys.
     */
    @Serializable
    data class Entry(
        val id: Int,
        val trackId: Int,
        val stemType: String,
        val note: String,
        val addedAt: String,
    )
}
