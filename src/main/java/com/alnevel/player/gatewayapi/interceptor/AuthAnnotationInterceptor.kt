package com.alnevel.player.gatewayapi.interceptor

import com.alnevel.player.auth.AuthenticationService
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the "Authorization" header to every request which is annotated with
 * [Authenticated] and doesn't already carry a bearer token.
 *
 * If an access token is missing, throws [NotLoggedInException].
 */
internal class AuthAnnotationInterceptor(
    private val authenticationService: AuthenticationService,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = if (request.shouldAddAuthHeader()) {
            // Without a token the call fails here and never proceeds. NotLoggedInException is an
            // IOException, so the caller sees an ordinary call failure.
            val accessToken = authenticationService.getAccessToken()
                ?: throw NotLoggedInException()
            request.newBuilder()
                .header("Authorization", "Bearer $accessToken")
                .build()
        } else {
            // Requests that are unannotated, or already carry a bearer token, pass through
            // unchanged.
            request
        }
        return chain.proceed(newRequest)
    }
}
