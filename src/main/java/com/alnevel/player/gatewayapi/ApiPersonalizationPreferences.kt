/*
 * Serializable wrapper holding the preference entries in its data list.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiPersonalizationPreferences(val data: List<ApiPersonalizationPreference>)
