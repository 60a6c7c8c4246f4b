package com.alnevel.player.gatewayapi.interceptor

import com.alnevel.player.gatewayapi.GatewayAvailabilityStatus
import com.alnevel.player.gatewayapi.ReportGatewayAvailabilityStatus
import com.alnevel.player.util.logError
import java.time.Instant
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that monitors HTTP responses from the gateway API for error conditions.
 *
 * This interceptor specifically listens for HTTP 503 (Service Unavailable) responses,
 * which indicate that the server is temporarily unavailable. When such a response is detected,
 * it reports the availability status to the application through [ReportGatewayAvailabilityStatus].
 *
 * The interceptor handles two types of unavailability:
 * - Planned maintenance: When the response includes a Retry-After header with a valid timestamp
 * - General unavailability: When the response is 503 but without a valid Retry-After header
 *
 * @property reportGatewayAvailabilityStatus Use case for reporting gateway status changes to the app
 */
internal class GatewayStatusInterceptor @Inject constructor(
    private val reportGatewayAvailabilityStatus: ReportGatewayAvailabilityStatus,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == HTTP_503_SERVICE_UNAVAILABLE) {
            var validTimestamp: Instant? = null
            response.header(HEADER_RETRY_AFTER)?.let {
                // Surrounding quotes are stripped so a quoted ISO-8601 instant still parses.
                // Instant.parse rejects the HTTP-date and delay-seconds forms of Retry-After, so
                // those end up reported as Unavailable.
                val dateString = it.removeSurrounding("\"")
                try {
                    validTimestamp = Instant.parse(dateString)
                } catch (e: Exception) {
                    logError("GatewayStatusInterceptor", "Failed to parse Retry-After header", e)
                }
            }
            if (validTimestamp != null) {
                reportGatewayAvailabilityStatus(
                    GatewayAvailabilityStatus.PlannedMaintenance(validTimestamp)
                )
            } else {
                // Reached when Retry-After is missing or unparseable. A parse failure is only
                // logged, never thrown.
                reportGatewayAvailabilityStatus(GatewayAvailabilityStatus.Unavailable)
            }
        }
        // The 503 response is always returned unchanged. Reporting neither replaces nor retries
        // it.
        return response
    }

    private companion object {
        const val HTTP_503_SERVICE_UNAVAILABLE = 503
        const val HEADER_RETRY_AFTER = "Retry-After"
    }
}
