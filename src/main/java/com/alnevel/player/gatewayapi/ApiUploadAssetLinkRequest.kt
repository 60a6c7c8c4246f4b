/*
 * Wraps a single video id string in a class that kotlinx.serialization can encode and decode.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiUploadAssetLinkRequest(val videoId: String)
