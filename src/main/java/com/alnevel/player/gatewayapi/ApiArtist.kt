/*
 * Serializable gateway artist record; only description may be null.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiArtist(
    val id: Int,
    val name: String,
    val slug: String,
    val description: String?,
    val imageUrl: String,
)
