/*
 * Serializable record pairing a base URL string with a string-to-string map named sizes.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiCoverArt(
    val baseUrl: String,
    val sizes: Map<String, String>,
)
