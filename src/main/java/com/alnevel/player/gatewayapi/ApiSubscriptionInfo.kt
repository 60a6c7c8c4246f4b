/*
 * Serializable pair of text lists stating what is included and what is excluded.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiSubscriptionInfo(
    val includesText: List<String>,
    val excludesText: List<String>,
)
