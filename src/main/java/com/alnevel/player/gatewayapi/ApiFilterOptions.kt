/*
 * Holds a serializable filter option with key, title and count, all required when decoding.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiFilterOptions(val key: String, val title: String, val count: Int)
