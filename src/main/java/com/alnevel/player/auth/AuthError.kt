/*
 * Errors that an auth launch can report; BrowserMissing is the only value.
 */
package com.alnevel.player.auth

enum class AuthError {
    BrowserMissing
}
