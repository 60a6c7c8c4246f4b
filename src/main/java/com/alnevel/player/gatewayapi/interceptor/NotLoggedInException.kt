/*
 * Raised when an authenticated request finds no access token; being an IOException lets OkHttp
 * interceptors throw it.
 */
package com.alnevel.player.gatewayapi.interceptor

import java.io.IOException

internal class NotLoggedInException : IOException("Missing access token - user is not logged in")
