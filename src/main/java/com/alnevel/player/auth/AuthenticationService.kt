/*
 * Contract for the sign-in service. It covers Activity-driven login, signup and remote logout, and
 * handling the authorization response or exception that comes back. It also reads and refreshes
 * the access token and exposes the user id as a nullable StateFlow. The launch methods return
 * Result, so a missing browser surfaces as AuthError.
 */
package com.alnevel.player.auth

import androidx.core.app.ComponentActivity
import com.alnevel.player.model.User
import com.alnevel.player.util.Result
import kotlinx.coroutines.flow.StateFlow
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

interface AuthenticationService {
    val userIdFlow: StateFlow<User.Id?>

    fun launchLogin(activity: ComponentActivity): Result<Unit, AuthError>

    fun launchSignup(activity: ComponentActivity): Result<Unit, AuthError>

    /**
     * Expires the application's session.
     */
    fun localLogout()

    /**
     * Expires the application's session and ends the session with the authorization server.
     */
    fun launchRemoteLogout(activity: ComponentActivity)

    fun handleAuthorizationResponse(resp: AuthorizationResponse?, ex: AuthorizationException?)

    fun getAccessToken(): String?

    @Throws(InterruptedException::class)
    fun refreshAccessToken(): Boolean
    fun warmupBrowser(): Boolean
}
