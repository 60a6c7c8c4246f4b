/*
 * Decodes, via kotlinx.serialization, a response whose data list holds each blend's slug, display
 * name and cover art.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlendsResponse(val data: List<ApiBlendMetadata>) {

    @Serializable
    data class ApiBlendMetadata(
        val slug: String,
        val displayName: String,
        val coverArt: ApiCoverArt,
    )
}
