/*
 * Drives OpenID Connect login, signup, logout and token refresh against a Keycloak server through
 * AppAuth. Login and signup build an authorization request and start it in a Custom Tab for an
 * activity result. That result is then passed to handleAuthorizationResponse, which records it in
 * stateManager and asynchronously exchanges the code for tokens, finishing in handleTokenResponse.
 * Tokens from a login are stored only after a user lookup with the new access token succeeds. The
 * user id derived from the stored token is pushed into userIdFlow after login, refresh and local
 * logout.
 */
package com.alnevel.player.auth

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Settings

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.material.SnackbarDuration
import androidx.core.app.ActivityCompat
import androidx.core.app.ComponentActivity
import androidx.lifecycle.lifecycleScope

import com.alnevel.player.R
import com.alnevel.player.app.GetResolvedLocale
import com.alnevel.player.app.Global
import com.alnevel.player.gatewayapi.callWithRetries
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.User
import com.alnevel.player.model.toDomain
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.util.Environment
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success
import com.alnevel.player.util.logDebug
import com.alnevel.player.util.logError
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.logWarn

import com.snowplowanalytics.snowplow.Snowplow

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenResponse

/**
 * Centralized authentication service using the Keycloak server
 * used to interact with Keycloak auth server over OpenId Connect
 *
 */
@Singleton
class KeycloakAuthenticationService @Inject constructor(
    private val stateManager: AuthStateManager,
    private val authorizationService: AuthorizationService,
    private val getResolvedLocale: GetResolvedLocale,
    private val showSnackbar: ShowSnackbar,
    private val environment: Environment,
    private val getOrCreateUser: GetOrCreateUser,
    @Global private val globalScope: CoroutineScope
) : AuthenticationService {

    private val TAG = "AUTH"

    /**
     * Used both as the authorization redirect and as the post-logout redirect, so one registered
     * callback serves login and logout.
     */
    private val redirectUri =
        "com.alnevel.player://callback"
    /**
     * Sent as the client id with every authorization request built here.
     */
    val keycloakClientId = "es-mobile-app"
    /**
     * Only the openid scope is requested, which under OpenID Connect makes the server issue an ID
     * token, later passed as the logout hint.
     */
    private val scopes = arrayOf("openid")

    // Server address
    private val baseUrl = environment.keycloakBaseUrl

    /**
     * Seeded at construction from the access token already held in the stored state, so a
     * returning user's id is known before any new login; null when no token is stored.
     */
    private val _userIdFlow =
        MutableStateFlow(getAccessToken()?.userId())

    override val userIdFlow: StateFlow<User.Id?> = _userIdFlow.asStateFlow()

    /**
     * Asks the bound Custom Tabs client to pre-start the browser; returns false when no client is
     * bound yet.
     */
    override fun warmupBrowser(): Boolean {
        return authorizationService.customTabManager.client?.warmup(0) ?: false
    }

    /**
     * Read directly from the current auth state on each call; no refresh is attempted here.
     */
    override fun getAccessToken(): String? {
        return stateManager.current.accessToken
    }

    /**
     * Creates and starts a login request.
     */
    override fun launchLogin(activity: ComponentActivity): com.alnevel.player.util.Result<Unit, AuthError> {
        // Signup differs from login only in the authorization endpoint that authUriConfig selects.
        return launchAuthRequest(activity, authUriConfig())
    }

    override fun launchSignup(activity: ComponentActivity): com.alnevel.player.util.Result<Unit, AuthError> {
        return launchAuthRequest(activity, authUriConfig(signup = true))
    }

    private fun launchAuthRequest(
        activity: ComponentActivity,
        config: AuthorizationServiceConfiguration,
    ): com.alnevel.player.util.Result<Unit, AuthError> {
        // A null browserDescriptor means AppAuth found no usable browser, so nothing is launched
        // and BrowserMissing is returned immediately.
        return if (authorizationService.browserDescriptor != null) {
            // The request is built and started inside the activity's lifecycle scope, so the
            // Success returned below only means the launch was scheduled, not that the user signed
            // in.
            activity.lifecycleScope.launch {
                val authRequest =
                    AuthorizationRequest
                        .Builder(
                            config,
                            keycloakClientId,
                            ResponseTypeValues.CODE,
                            Uri.parse(redirectUri)
                        )
                        .setScopes(*scopes)
                        .setUiLocales(getResolvedLocale().toLanguageTag())
                        .apply {
                            // Pass the analytics session on to the auth server when there is one
                            val sessionId = Snowplow.getDefaultTracker()?.session?.sessionId
                            if (sessionId != null) {
                                setAdditionalParameters(mapOf("session_id" to sessionId))
                            }
                        }
                        .build()

                // AppAuth wraps the request and the styled custom tab into one intent; its outcome
                // is delivered back to this activity as an activity result.
                val intent = authorizationService.getAuthorizationRequestIntent(
                    authRequest,
                    customTabsIntent(authorizationService),
                )

                // Request code of the login activity result
                ActivityCompat.startActivityForResult(activity, intent, 100, null)

            }
            Success(Unit)
        } else {
            Failure(AuthError.BrowserMissing)
        }
    }

    /**
     * Without a browser the server session cannot be ended, so only the local state is cleared and
     * the method returns early.
     */
    override fun launchRemoteLogout(activity: ComponentActivity) {
        logInfo(TAG, "User clicked logout, launching EndSession intent")
        val service =
            if (authorizationService.browserDescriptor != null) {
                authorizationService
            } else {
                logWarn(
                    TAG,
                    "Remote logout failed. No browser found. Performing local logout"
                )
                localLogout()
                return
            }
        activity.lifecycleScope.launch {

            // The ID token hint is read when the coroutine runs and tells the server which session
            // to end.
            val endSessionRequest =
                EndSessionRequest
                    .Builder(authUriConfig())
                    .setIdTokenHint(stateManager.current.idToken)
                    .setPostLogoutRedirectUri(Uri.parse(redirectUri))
                    .build()

            val intent = service.getEndSessionRequestIntent(
                endSessionRequest,
                customTabsIntent(service)
            )

            // Request code of the logout activity result
            ActivityCompat.startActivityForResult(activity, intent, 101, null)
        }
    }

    /**
     * Shared by login and logout so both tabs look the same: black toolbar, no page title, and
     * sharing disabled.
     */
    private fun customTabsIntent(service: AuthorizationService): CustomTabsIntent {
        return service.createCustomTabsIntentBuilder()
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder().setToolbarColor(Color.BLACK).build()
            )
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .setShowTitle(false)
            .build()
            .apply {
                if (environment == Environment.Production) {
                    // Enforce launching as a Trusted Web Activity in production
                    intent.putExtra("android.support.customtabs.extra.LAUNCH_AS_TRUSTED_WEB_ACTIVITY", true)
                }
            }
    }

    /**
     *
     *  Called with the result of the authorization request started by [launchLogin].
     */
    override fun handleAuthorizationResponse(
        resp: AuthorizationResponse?,
        ex: AuthorizationException?
    ) {
        // The outcome, including an error, is handed to stateManager before any exchange starts;
        // when resp is null no token request is made.
        stateManager.updateAfterAuthorization(resp, ex)
        resp?.let {
            exchangeCodeForTokens(it)
        }
    }

    private fun exchangeCodeForTokens(
        authResponse: AuthorizationResponse
    ) {
        logInfo(TAG, "Exchanging authorization code for tokens")
        // The exchange request is derived from the authorization response, so it goes to the token
        // endpoint from authUriConfig.
        authorizationService.performTokenRequest(
            authResponse.createTokenExchangeRequest(),
            this::handleTokenResponse
        ) // This fires async, but we will get handleTokenResponse callback when finished
    }

    /**
     * Every path except the successful user lookup leaves the stored tokens and userIdFlow
     * unchanged; only the clock-skew case gets its own message.
     */
    fun handleTokenResponse(resp: TokenResponse?, ex: AuthorizationException?) {
        if (ex != null) {
            // Token errors caused by a wrong device clock get a dedicated message. Any other
            // exception is logged and reported to the user as a failed login.
            if (!ex.isBecauseOfInvalidClientTime()) {
                logError(TAG, "Unable to exchange code for tokens, code=${ex.code}, type=${ex.type}", ex)
                showSnackbar(
                    R.string.screen_intro_login_error,
                    true,
                )
                return
            }
            // Reached only for the clock-skew case, which offers a shortcut to the date settings
            // instead of the generic login error.
            showDeviceTimeIncorrectSnackbar()
        } else if (resp != null) {
            globalScope.launch {
                // Runs in globalScope so the lookup outlives the activity that received the
                // redirect; the new access token is sent as a Bearer credential before it has been
                // stored.
                val apiResult = callWithRetries(1) { getOrCreateUser("Bearer ${resp.accessToken}") }
                // Only the success value is mapped to the domain type; a Failure passes through
                // unchanged, so userResult keeps the original GatewayError.
                val userResult = when (apiResult) {
                    is Success -> Success(apiResult.success.toDomain())
                    is Failure -> apiResult
                }
                when (userResult) {
                    is Success -> {
                        // We only save the tokens if the EMS user fetch succeeded
                        stateManager.updateAfterTokenResponse(resp, ex)

                        // Re-read through getAccessToken after the update, so the published id
                        // comes from the stored state rather than straight from resp.
                        val id = getAccessToken()?.userId()
                        _userIdFlow.value = id
                        logInfo(
                            TAG,
                            "LOGIN SUCCESS userId=$id"
                        )
                    }
                    is Failure -> {
                        val error = userResult.failure
                        // We do NOT save the tokens and inform the user that login failed
                        when (error) {
                            // A missing connection is logged only at debug level, any other
                            // gateway error as an error; both show the same login-failed snackbar
                            // below.
                            GatewayError.Network -> logDebug(TAG, "Keycloak login succeeded but EMS user fetch failed (no internet)")
                            else -> logError(TAG, "Keycloak login succeeded but EMS user fetch failed ($error)")
                        }

                        showSnackbar(
                            R.string.screen_intro_login_error,
                            true,
                        )
                    }
                }
            }
        } else {
            // No snackbar is shown here; the failure only reaches the log.
            logError(
                TAG,
                "Neither exception nor response provided by createTokenExchangeRequest"
            )
        }
    }

    /**
     * The long-lived snackbar's action opens the system date settings; on a device without that
     * screen only a warning is logged.
     */
    private fun showDeviceTimeIncorrectSnackbar() {
        showSnackbar(R.string.screen_login_snackbar_login_error_time_incorrect, true) {
            duration = SnackbarDuration.Long
            action(R.string.screen_login_snackbar_login_error_time_incorrect_action) { activity ->
                try {
                    activity.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                } catch (e: ActivityNotFoundException) {
                    logWarn(TAG, "Could not open date settings", e)
                }
            }
        }
    }

    /**
     * Blocks the calling thread until AppAuth's callback resumes the coroutine, returning true
     * only when no exception came back.
     */
    @Throws(InterruptedException::class)
    override fun refreshAccessToken(): Boolean {
        // Built from the refresh token held in the current auth state.
        val request = stateManager.current.createTokenRefreshRequest()
        return runBlocking {
            suspendCoroutine { continuation ->

                authorizationService
                    .performTokenRequest(request) { response, e ->
                        stateManager.updateAfterTokenResponse(response, e)

                        // The response or exception is stored before this check, so userIdFlow is
                        // recomputed from the stored token on both the error and the success path.
                        if (e != null) {
                            // An invalid grant, meaning a rejected refresh token, and network
                            // errors are logged at info level; any other code is logged as an
                            // error with its type.
                            when (e.code) {
                                AuthorizationException.TokenRequestErrors.INVALID_GRANT.code ->
                                    logInfo(TAG, "Refresh token expired, error=${e.error}")
                                AuthorizationException.GeneralErrors.NETWORK_ERROR.code ->
                                    logInfo(TAG, "Unable to refresh token due to network error")
                                else ->
                                    logError(TAG, "Unable to refresh token, code=${e.code}, type=${e.type}", e)
                            }

                            _userIdFlow.value = getAccessToken()?.userId()
                        } else if (response != null) {
                            _userIdFlow.value = getAccessToken()?.userId()
                            logInfo(TAG, "Access token refreshed")
                        } else {
                            error("Neither exception nor response provided by createTokenExchangeRequest")
                        }
                        // Resuming here unblocks runBlocking; for example, a network error still
                        // stores state, recomputes the id and returns false.
                        continuation.resume(e == null)
                    }
            }
        }
    }

    /**
     * Clears the local auth state, keeping only the last registration response.
     */
    override fun localLogout() {
        val state = stateManager.current
        // A fresh AuthState is built rather than editing the current one, so tokens and
        // authorization data are dropped together.
        val clearedState = AuthState()
        // Without a stored registration response the replacement state is completely empty.
        if (state.lastRegistrationResponse != null) {
            clearedState.update(state.lastRegistrationResponse)
        }
        stateManager.replace(clearedState)
        // Cleared directly because the new state holds no access token to derive an id from.
        _userIdFlow.value = null
    }

    /**
     * Every endpoint hangs off baseUrl: a baseUrl of B gives B/protocol/openid-connect/auth for
     * login or B/protocol/openid-connect/registrations for signup. The null third argument leaves
     * the registration endpoint unset, and the last URI is the end-session endpoint used by
     * launchRemoteLogout.
     */
    fun authUriConfig(signup: Boolean = false): AuthorizationServiceConfiguration {
        return AuthorizationServiceConfiguration(
            if (signup) {
                Uri.parse("$baseUrl/protocol/openid-connect/registrations")
            } else {
                Uri.parse("$baseUrl/protocol/openid-connect/auth")
            },
            Uri.parse("$baseUrl/protocol/openid-connect/token"),
            null,
            Uri.parse("$baseUrl/protocol/openid-connect/logout")
        )
    }
}
