/*
 * Converts Retrofit outcomes into Result<T, GatewayError>. executeToResult runs a call
 * synchronously, sending thrown errors to toFailure and responses to toResult. toResult turns a
 * successful response with a body into Success and every other case into Failure. It logs HTTP
 * errors with the status code, the matched endpoint string and any parsed ApiError. toFailure maps
 * IOExceptions to Network, rethrows CancellationException and maps everything else to Unknown.
 */
@file:JvmName("ResultCallAdapterFactoryKt")

package com.alnevel.player.gatewayapi

import com.alnevel.player.model.GatewayError
import com.alnevel.player.network.json
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.logError
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.logWarn

import java.io.IOException
import java.util.concurrent.CancellationException

import kotlinx.serialization.decodeFromString

import okhttp3.Request

import retrofit2.Call
import retrofit2.Response

private const val LOGGING_TAG = "Network"

internal fun <T> Call<T>.executeToResult(): Result<T, GatewayError> {
    val response = try {
        execute()
    } catch (t: Throwable) {
        // Catching Throwable also catches cancellation, which toFailure rethrows rather than
        // converting.
        return t.toFailure(this.isCanceled)
    }
    return response.toResult(this.request())
}

internal fun <T> Response<T>.toResult(request: Request): Result<T, GatewayError> {
    if (isSuccessful) {
        // A successful response with a null body, such as a 204, falls through to an Unknown
        // failure.
        body()?.let { return Success(it) }

        logError(
            tag = LOGGING_TAG,
            message = "Unexpected null response body from ${request.url}"
        )
        return Failure(GatewayError.Unknown)
    }

    val statusCode = code()

    // The endpoint lookup only enriches the log. A null result is logged and does not change the
    // returned Result.
    val endpointString = getEndpointString(request)
    if (endpointString == null) {
        logError(
            tag = Response::class.java.simpleName,
            message = "Failed to get endpoint string for $request",
            throwable = null
        )
    }

    // Reading the error body consumes it, so it cannot be read again later.
    val apiError = this.tryParseErrorResponse()
    // For example, a 404 with no matched endpoint and an ApiError without errorCode logs "HTTP 404
    // {message=Not found}".
    val logMessage = buildString {
        append("HTTP $statusCode")
        if (endpointString != null) {
            append(" ($endpointString)")
        }
        if (apiError != null) {
            append(" " + buildMap<String, Any?> {
                put("message", apiError.message)
                if (apiError.errorCode != null) {
                    put("errorCode", apiError.errorCode)
                }
            })
        }
    }
    // Only 4xx responses pass the status code and ApiError back to the caller: a 418 becomes
    // Client(418, apiError). 3xx, 5xx and codes outside 200..599 all become Unknown.
    return when (statusCode) {
        in (500..<600) -> {
            logError(tag = LOGGING_TAG, message = logMessage)
            Failure(GatewayError.Unknown)
        }

        /**
         * Note: 'HTTP 401 Unauthorized' does not indicate that the remote peer is unauthenticated,
         * but rather that the peer should be resent the request with proper authorization. If a
         * client receives a 401 that is not anticipated or understood, it should treat the status
         * code as the generic 400 client error.
         */
        in (400..<500) -> {
            logWarn(tag = LOGGING_TAG, message = logMessage)
            Failure(GatewayError.Client(statusCode, apiError))
        }

        in (300..<400) -> {
            logError(tag = LOGGING_TAG, message = logMessage)
            Failure(GatewayError.Unknown)
        }

        else -> {
            logError(tag = LOGGING_TAG, message = logMessage)
            Failure(GatewayError.Unknown)
        }
    }
}


internal fun Throwable.toFailure(isCallCanceled: Boolean): Failure<GatewayError> {
    // IOException means a transport failure. CancellationException, which coroutines also use, is
    // rethrown so cancellation propagates instead of becoming a Result.
    return when (this) {
        is IOException -> {
            // A canceled call still yields Network. Only the log level differs.
            if (isCallCanceled) {
                logInfo(tag = LOGGING_TAG, message = "Call canceled", throwable = this)
            } else {
                logWarn(tag = LOGGING_TAG, message = "Network error", throwable = this)
            }
            Failure(GatewayError.Network)
        }

        is CancellationException -> throw this
        else -> {
            logError(tag = LOGGING_TAG, message = "Call failed unexpectedly", throwable = this)
            Failure(GatewayError.Unknown)
        }
    }
}

/**
 * Returns null for a missing or blank error body, and for JSON that does not decode as ApiError.
 * Decode exceptions are swallowed and only logged.
 */
private fun Response<*>?.tryParseErrorResponse(): ApiError? {
    val errorResponseBody =
        this?.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: return null
    val apiError = try {
        json.decodeFromString<ApiError>(errorResponseBody)
    } catch (_: Exception) {
        null
    }
    if (apiError == null) {
        logError("Unable to parse ApiError from error response")
    }
    return apiError
}
