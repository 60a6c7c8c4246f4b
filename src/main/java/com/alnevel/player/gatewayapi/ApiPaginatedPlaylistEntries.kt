/*
 * Holds one page of playlist entries for kotlinx.serialization, with a Meta carrying the page's
 * offset and a nullable next offset.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiPaginatedPlaylistEntries(
    val meta: Meta,
    val entries: List<ApiPlaylistEntry>,
) {
    @Serializable
    data class Meta(
        val offset: Int,
        val nextOffset: Int?,
    )
}
