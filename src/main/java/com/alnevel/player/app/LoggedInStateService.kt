package com.alnevel.player.app

import com.alnevel.player.auth.GetLoggedInUserId
import com.alnevel.player.navigation.NavGraphs
import com.alnevel.player.navigation.destinations.PersonalizeWelcomeScreenDestination
import com.alnevel.player.personalization.ShouldTriggerPersonalizationSetupFlow
import com.alnevel.player.util.logInfo

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

@Singleton
class LoggedInStateService @Inject constructor(
    getLoggedInUserId: GetLoggedInUserId,
    private val shouldTriggerPersonalizationSetupFlow: ShouldTriggerPersonalizationSetupFlow,
    @Global scope: CoroutineScope
) : GetLoggedInState {

    /**
     * Null until the first user id is mapped. Eagerly starts collecting at construction, and
     * mapLatest cancels an unfinished setup check when the user id changes.
     */
    private val state: StateFlow<LoggedInState?> =
        getLoggedInUserId()
            .mapLatest {
                val loggedInState = when {
                    // No user is logged in, show logged out nav graph
                    it == null -> LoggedOut
                    // Show setup flow for the first time for a signed in user
                    enterSetupFlow() -> LoggedIn(PersonalizeWelcomeScreenDestination)
                    // Proceed with app as usual
                    else -> LoggedIn(NavGraphs.loggedIn)
                }
                logInfo("AppState", "AppState is $loggedInState")
                loggedInState
            }
            .stateIn(
                scope,
                SharingStarted.Eagerly,
                null
            )

    /**
     * Only reached for a logged-in user; a timeout sends them to the normal logged-in graph
     * instead of the welcome screen.
     */
    private suspend fun enterSetupFlow(): Boolean {
        // Fall back to false if the check doesn't finish within a second
        return withTimeoutOrNull(1.seconds) {
            shouldTriggerPersonalizationSetupFlow()
        } ?: false
    }

    /**
     * Every caller shares this one flow.
     */
    override fun invoke(): StateFlow<LoggedInState?> {
        return state
    }
}
