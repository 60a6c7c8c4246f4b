/*
 * Adds platform and numeric app version headers to every outgoing request.
 */
package com.alnevel.player.gatewayapi.interceptor

import com.alnevel.player.BuildConfig
import okhttp3.Interceptor
import okhttp3.Response

object ClientVersionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so an existing header with the same name stays
        // alongside the new one.
        val newRequest = chain.request()
            .newBuilder()
            .addHeader("Client-Platform", "android")
            .addHeader("Client-Version", BuildConfig.VERSION_CODE.toString())
            .build()
        return chain.proceed(newRequest)
    }
}
