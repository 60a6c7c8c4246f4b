/*
 * Detects requests already carrying an Authorization header that starts with "Bearer "
 * (case-sensitive); a missing header means false.
 */
@file:JvmName("HttpAuthInterceptorKt")

package com.alnevel.player.gatewayapi.interceptor

import okhttp3.Request

internal fun Request.hasAuthHeader(): Boolean {
    return this.header("Authorization")?.startsWith("Bearer ") ?: false
}
