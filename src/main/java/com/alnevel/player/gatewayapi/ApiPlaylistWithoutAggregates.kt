/*
 * Serializable playlist record holding only an integer id, a name and a type string.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiPlaylistWithoutAggregates(
    val id: Int,
    val name: String,
    val type: String
)
