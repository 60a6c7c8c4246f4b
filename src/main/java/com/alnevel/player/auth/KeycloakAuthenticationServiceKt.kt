/*
 * Keycloak helpers that detect an issued-at clock rejection and read a user id from a JWT subject.
 */
@file:JvmName("KeycloakAuthenticationServiceKt")

package com.alnevel.player.auth

import com.auth0.android.jwt.JWT
import com.alnevel.player.model.User
import net.openid.appauth.AuthorizationException

/**
 * Checks only the cause's message prefix, so a null cause or message yields false.
 */
internal fun AuthorizationException.isBecauseOfInvalidClientTime(): Boolean =
    cause?.message?.startsWith("Issued at time is more than") == true

/**
 * Null when the token carries no subject claim.
 */
internal fun String.userId(): User.Id? =
    JWT(this).subject?.let { User.Id(it) }

const val RCAuth = 100
const val RCEndSession = 101
