/*
 * Error cases for channel saves: validation details, network, or unknown.
 */
package com.alnevel.player.safelisting

sealed interface SafelistingError {
    data class Validation(val errorCode: String, val displayMessage: String) : SafelistingError
    object Network : SafelistingError
    object Unknown : SafelistingError
}
