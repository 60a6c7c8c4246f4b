package com.alnevel.player.gatewayapi.interceptor

import com.alnevel.player.auth.AuthenticationService
import okhttp3.Interceptor
import okhttp3.Response

/**
 * An interceptor that:
 * - handles backend's response 401 (Unauthorized) to requests carrying a bearer token
 *   by refreshing the tokens;
 * - retries the request with the renewed tokens;
 * - gives up after 1 retry.
 *
 * Token renewal is serialised by synchronizing on the [AuthenticationService].
 */
internal class HttpAuthInterceptor(
    private val authenticationService: AuthenticationService,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is read before the call so a refresh done meanwhile by another thread can be
        // detected below.
        val priorToken = accessToken()
        val response = chain.proceed(chain.request())
        val request = response.request

        if (response.code != 401 || !request.hasAuthHeader()) return response

        synchronized(authenticationService) {
            val currentToken = accessToken()
            // Refresh only if the token is unchanged since this request went out. A failed refresh
            // returns the 401 as is.
            if (currentToken != null && currentToken == priorToken && !refreshToken()) {
                return response
            }

            // If no token is available, the original 401 is returned.
            accessToken()?.let {
                response.close() // close the previous response and body before starting a new one cycle
                return chain.proceed(
                    request
                        .newBuilder()
                        .header("Authorization", "Bearer $it")
                        .build()
                )
            }
        }

        return response
    }

    private fun refreshToken(): Boolean {
        return authenticationService.refreshAccessToken()
    }

    private fun accessToken(): String? {
        return authenticationService.getAccessToken()
    }
}
