/*
 * Serializable holder for one asset URL string, which cannot be null.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiDownloadURL (
    val assetUrl: String
)
