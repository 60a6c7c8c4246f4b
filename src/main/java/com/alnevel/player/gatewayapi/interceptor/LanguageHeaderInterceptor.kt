package com.alnevel.player.gatewayapi.interceptor

import com.alnevel.player.app.GetResolvedLocale
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that adds an **Accept-Language** HTTP header to every outgoing request.
 *
 * This header tells Gateway API which language the client prefers,
 * based on the device’s current locale (resolved by [GetResolvedLocale]).
 */
internal class LanguageHeaderInterceptor @Inject constructor(
        private val getResolvedLocale: GetResolvedLocale
) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
                // The locale is resolved on every request, so a change applies to the next call.
                // header() replaces any existing Accept-Language instead of adding a second one.
                val locale = getResolvedLocale().toLanguageTag()
                        val newRequest = chain.request().newBuilder()
                                .header("Accept-Language", locale)
                                        .build()
                                                return chain.proceed(newRequest)
        }
}
