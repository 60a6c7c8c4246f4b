/*
 * Holds one category record, in which both cover arts and the background color may be null, for
 * kotlinx.serialization.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiSFXCategory(
    val id: String,
    val name: String,
    val slug: String,
    val coverArt: ApiCoverArt?,
    val foregroundCoverArt: ApiCoverArt?,
    val backgroundColor: String?
)
