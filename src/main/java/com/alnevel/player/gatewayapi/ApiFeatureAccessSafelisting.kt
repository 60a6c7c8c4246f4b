/*
 * Holds a serializable enabled flag plus an error code, which decodes to null when absent.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiFeatureAccessSafelisting(val isEnabled: Boolean, val errorCode: String? = null)
