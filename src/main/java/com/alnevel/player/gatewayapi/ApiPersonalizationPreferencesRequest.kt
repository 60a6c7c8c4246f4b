/*
 * Serializable request body carrying the selected preferences, each a slug paired with a
 * preference type string.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiPersonalizationPreferencesRequest(
    val selectedPreferences: List<Preference>,
) {
    @Serializable
    data class Preference(
        val slug: String,
        val preferenceType: String,
    )
}
