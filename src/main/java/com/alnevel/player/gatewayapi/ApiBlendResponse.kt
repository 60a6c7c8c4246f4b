/*
 * Serializable wrapper whose data field carries one blend with its cover art and tracks.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlendResponse(val data: ApiBlend) {

    /**
     * No field has a default, so decoding fails when any of them is absent.
     */
    @Serializable
    data class ApiBlend(
        val slug: String,
        val displayName: String,
        val coverArt: ApiCoverArt,
        val tracks: List<ApiTrack>,
    )

}
