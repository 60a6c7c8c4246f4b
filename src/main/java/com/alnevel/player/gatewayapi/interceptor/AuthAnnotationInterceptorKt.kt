/*
 * Tells whether a request built by Retrofit still needs a bearer token added.
 */
@file:JvmName("AuthAnnotationInterceptorKt")

package com.alnevel.player.gatewayapi.interceptor

import com.alnevel.player.gatewayapi.Authenticated
import okhttp3.Request
import retrofit2.Invocation

internal fun Request.shouldAddAuthHeader() = this.hasAuthAnnotation() && !this.hasAuthHeader()

private fun Request.hasAuthAnnotation(): Boolean {
    // A request without Retrofit's Invocation tag yields null here, so it counts as unannotated.
    return this
        .tag(Invocation::class.java)
        ?.method()
        ?.getAnnotation(Authenticated::class.java) != null
}
