/*
 * Translates a GatewayError into a SafelistingError. Only a client error with HTTP 422 becomes
 * Validation. Other client codes and Unknown become Unknown, and Network stays Network.
 */
package com.alnevel.player.safelisting

import com.alnevel.player.model.GatewayError

internal fun mapFailure(f: GatewayError): SafelistingError {
    return when (f) {
        is GatewayError.Client -> {
            // A 422 that lacks errorCode or displayMessage throws IllegalArgumentException instead
            // of falling back to Unknown.
            if (f.httpCode == 422) {
                SafelistingError.Validation(
                    f.error?.errorCode ?: throw IllegalArgumentException(
                        "errorCode is required for 422 errors"
                    ),
                    f.error?.displayMessage ?: throw IllegalArgumentException(
                        "displayMessage is required for 422 errors"
                    )
                )

            } else {
                SafelistingError.Unknown
            }
        }

        GatewayError.Network -> SafelistingError.Network
        GatewayError.Unknown -> SafelistingError.Unknown
    }
}
