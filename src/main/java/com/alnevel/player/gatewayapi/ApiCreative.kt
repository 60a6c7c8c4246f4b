/*
 * Serializable record holding a name and a slug as plain, unvalidated strings.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiCreative(
    val name: String,
    val slug: String,
)
