/*
 * Sorts gateway failures into network errors, client HTTP errors with an optional API error, or
 * unknown errors.
 */
package com.alnevel.player.model

import com.alnevel.player.gatewayapi.ApiError

sealed interface GatewayError : AppError {
    data object Network : GatewayError
    data class Client(val httpCode: Int, val error: ApiError?) : GatewayError
    data object Unknown : GatewayError
}
