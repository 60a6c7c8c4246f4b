package com.alnevel.player.gatewayapi.interceptor

import android.os.Build
import com.alnevel.player.BuildConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the "client" header identifying the Android SDK level and the app version.
 */
class GatewayDefaultHeadersInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // On SDK 34 the value is "android34-v1.31-410". addHeader keeps any existing "client"
        // header.
        val newRequest = chain.request()
            .newBuilder()
            .addHeader("client", "android${Build.VERSION.SDK_INT}-v${BuildConfig.VERSION_NAME}-${BuildConfig.VERSION_CODE}")
            .build()
        return chain.proceed(newRequest)
    }
}
