/*
 * Serializable record of one personalization choice; imgUrl may be null and isSelected marks the
 * selection.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiPersonalizationPreference(
    val preferenceType: String,
    val slug: String,
    val imgUrl: String?,
    val textDisplay: String,
    val isSelected: Boolean,
)
