/*
 * Backs the intro screen by exposing a StateFlow of ViewState that carries only callbacks. The
 * debug flag is read once into the private State, and mapState turns that State into a ViewState.
 * Creating the view model warms up the auth browser and starts the client version check. Login and
 * signup clicks each record a tap event and launch a web flow through AuthenticationService. Any
 * failure is logged, and only BrowserMissing shows a snackbar whose action restarts the process.
 */
package com.alnevel.player.feature.intro

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.TrackScreenVisit
import com.alnevel.player.analytics.interactors.MainAnalyticsInteractor
import com.alnevel.player.app.AreDebugFeaturesEnabled
import com.alnevel.player.auth.AuthError
import com.alnevel.player.auth.AuthenticationService
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.DebugScreenDestination
import com.alnevel.player.navigation.destinations.IntroScreenDestination
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.updates.CheckClientVersion
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.logWarn
import com.alnevel.player.util.mapState
import com.jakewharton.processphoenix.ProcessPhoenix
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class IntroViewModel @Inject constructor(
    private val authenticationService: AuthenticationService,
    private val trackScreenVisit: TrackScreenVisit,
    private val areDebugFeaturesEnabled: AreDebugFeaturesEnabled,
    private val mainAnalyticsInteractor: MainAnalyticsInteractor,
    private val showSnackbar: ShowSnackbar,
    private val navigator: Navigator,
    private val checkClientVersion: CheckClientVersion
) : ViewModel() {

    /**
     * areDebugFeaturesEnabled is called once, at construction. Nothing in this class writes _state
     * again, so the flag stays fixed for the view model's lifetime.
     */
    private val _state = MutableStateFlow(
        State(
            debugFeaturesEnabled = areDebugFeaturesEnabled()
        )
    )
    /**
     * Each emitted State is mapped to a fresh ViewState. The login and signup entries are bound to
     * this instance's private handlers.
     */
    val state: StateFlow<ViewState> = _state.mapState { currentState ->
        ViewState(
            onClickBrandImage = if (currentState.debugFeaturesEnabled) {
                { navigator.navigate(DebugScreenDestination) }
            } else {
                // With debug features off, the brand image gets no click handler at all rather
                // than a do-nothing one.
                null
            },
            onClickLogin = this::onClickLogin,
            onPageChange = { page ->
                trackScreenVisit(
                    destination = IntroScreenDestination,
                    args = IntroScreenDestination.NavArgs(page)
                )
            },
            onClickSignup = this::onClickSignup
        )
    }

    /**
     * Both steps run on creation, before the user can tap login or signup.
     */
    init {
        // Warmup the browser for authentication in advance
        authenticationService.warmupBrowser()

        // Run client versioning check
        viewModelScope.launch {
            // The check runs in viewModelScope, so it is cancelled if the view model is cleared
            // before it finishes.
            checkClientVersion()
        }
    }

    /**
     * Callback for clicking the login button. This opens a web login form.
     * On failure, the error is logged and a snackbar is shown if no browser is available.
     */
    private fun onClickLogin(activity: ComponentActivity) {
        // The tap is tracked before the launch attempt, so it is counted even when launching
        // fails.
        mainAnalyticsInteractor.tapActionPerformed(AnalyticsConstants.TapActionPerformedTarget.LOGIN_BUTTON)
        val result: Result<Unit, AuthError> = authenticationService.launchLogin(activity)
        if (result is Failure) {
            val error = result.failure as AuthError
            logWarn("IntroViewModel", "Login failed: $error", null)
            // Every failure is logged above. Only BrowserMissing also gives the user visible
            // feedback.
            when (error) {
                AuthError.BrowserMissing -> showMissingBrowserError()
                else -> Unit
            }
        }
    }

    /**
     * Callback for clicking the signup button. This opens a web signup form.
     * On failure, the error is logged and a snackbar is shown if no browser is available.
     */
    private fun onClickSignup(activity: ComponentActivity) {
        // This mirrors onClickLogin with the signup target and signup launch, and handles errors
        // the same way.
        mainAnalyticsInteractor.tapActionPerformed(AnalyticsConstants.TapActionPerformedTarget.CREATE_ACCOUNT_BUTTON)
        val result: Result<Unit, AuthError> = authenticationService.launchSignup(activity)
        if (result is Failure) {
            val error = result.failure as AuthError
            logWarn("IntroViewModel", "Signup failed: $error", null)
            when (error) {
                AuthError.BrowserMissing -> showMissingBrowserError()
                else -> Unit
            }
        }
    }

    /**
     * The snackbar action passes its context to ProcessPhoenix.triggerRebirth, which restarts the
     * app process.
     */
    private fun showMissingBrowserError() = showSnackbar(
        R.string.screen_intro_auth_error_no_browser
    ) {
        action(R.string.screen_intro_auth_error_no_browser_action) { context ->
            ProcessPhoenix.triggerRebirth(context)
        }
    }

    /**
     * This is the internal source state, kept apart from ViewState so that lambdas are rebuilt
     * from plain data.
     */
    private data class State(
        val debugFeaturesEnabled: Boolean
    )

    /**
     * A null onClickBrandImage means debug navigation is unavailable.
     */
    data class ViewState(
        val onClickBrandImage: (() -> Unit)?,
        val onClickLogin: (activity: ComponentActivity) -> Unit,
        val onPageChange: (page: Int) -> Unit,
        val onClickSignup: (activity: ComponentActivity) -> Unit
    )
}
