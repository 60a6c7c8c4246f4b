/*
 * Serializable user record with account ids, email, verification and employee flags.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiUser(
    val id: String,
    val email: String,
    val emailVerified: Boolean,
    val isEmployee: Boolean,
    val mainAccountId: String,
)
