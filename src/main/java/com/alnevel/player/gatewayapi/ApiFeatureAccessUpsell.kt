/*
 * Holds one serializable type string, which is required, so decoding fails without it.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiFeatureAccessUpsell(val type: String)
