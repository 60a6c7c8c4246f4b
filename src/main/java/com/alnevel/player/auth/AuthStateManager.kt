package com.alnevel.player.auth

import android.content.Context
import com.alnevel.player.util.Environment
import com.alnevel.player.util.logWarn
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenResponse
import org.json.JSONException

private const val TAG = "AuthStateManager"
private const val KEY_STATE = "state"

/**
 * Keeps AppAuth's [AuthState] across restarts. Every change is written, as AppAuth's JSON, to
 * shared preferences of the current environment, so tokens of one environment are never sent to
 * another. The state is read from disk once and then served from memory.
 */
class AuthStateManager(context: Context, environment: Environment) {
    private val preferences =
        context.getSharedPreferences("auth-state-${environment.id}", Context.MODE_PRIVATE)

    private var cached: AuthState? = null

    val current: AuthState
        @Synchronized get() = cached ?: read().also { cached = it }

    @Synchronized
    fun replace(state: AuthState): AuthState {
        preferences.edit().putString(KEY_STATE, state.jsonSerializeString()).apply()
        cached = state
        return state
    }

    @Synchronized
    fun updateAfterAuthorization(response: AuthorizationResponse?, ex: AuthorizationException?): AuthState =
        replace(current.apply { update(response, ex) })

    @Synchronized
    fun updateAfterTokenResponse(response: TokenResponse?, ex: AuthorizationException?): AuthState =
        replace(current.apply { update(response, ex) })

    /**
     * A missing or unreadable stored state gives a fresh, logged-out one.
     */
    private fun read(): AuthState {
        val json = preferences.getString(KEY_STATE, null) ?: return AuthState()
        return try {
            AuthState.jsonDeserialize(json)
        } catch (e: JSONException) {
            logWarn(TAG, "Stored auth state is unreadable, starting logged out", e)
            AuthState()
        }
    }
}
