package com.alnevel.player.gatewayapi.interceptor

import com.alnevel.player.gatewayapi.ApiError
import com.alnevel.player.network.json
import kotlinx.serialization.decodeFromString
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * The interceptor triggers an update if response is an HTTP 403 with the contained
 * Error JSON object with code "INVALID_VERSION".
 *
 * @property onUpdateRequired the callback that should be executed when the update is triggered.
 */
internal class UpdateTriggerInterceptor(private val onUpdateRequired: () -> Unit) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        if (response.code != 403) return response
        response.body?.run {
            // string() consumes the one-shot body, so the response is rebuilt below from the same
            // text for downstream readers.
            val bodyString = string()
            val apiError = try {
                json.decodeFromString<ApiError>(bodyString)
            } catch (ignored: Exception) {
                // A body that isn't ApiError JSON is ignored, and the 403 still reaches the
                // caller.
                null
            }
            if (apiError?.errorCode == "INVALID_VERSION") {
                onUpdateRequired()
            }

            return response.newBuilder()
                    .body(bodyString.toResponseBody(contentType()))
                    .build()
                    .also { response.close() }
        }

        return response
    }
}
