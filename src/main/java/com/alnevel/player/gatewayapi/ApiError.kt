/*
 * Serializable error body in which message cannot be null and displayMessage falls back to null
 * when absent.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiError(
    val message: String,
    val errorCode: String?,
    val displayMessage: String? = null
)
