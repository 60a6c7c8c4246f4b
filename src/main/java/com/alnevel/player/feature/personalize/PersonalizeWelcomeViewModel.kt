/*
 * Drives the welcome step of the setup flow. When created, it reports that the flow started on
 * launch and records in user preferences that the flow has been displayed. The continue click then
 * opens the setup screen.
 */
package com.alnevel.player.feature.personalize

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.analytics.AppEvents
import com.alnevel.player.analytics.interactors.SetupFlowAnalyticsInteractor
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.PersonalizeSetupScreenDestination
import com.alnevel.player.storage.UserPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class PersonalizeWelcomeViewModel @Inject constructor(
    private val navigator: Navigator,
    private val userPreferences: UserPreferences,
    private val analyticsInteractor: SetupFlowAnalyticsInteractor,
) : ViewModel() {

    init {
        // Report the setup flow start and remember that it has been shown
        viewModelScope.launch {
            // Both calls run in order in one coroutine, so the displayed flag is stored only after
            // the analytics call returns; if that call throws, the flag is not set.
            analyticsInteractor.started(AppEvents.SetupFlowStarted.Trigger.ON_LAUNCH)
            userPreferences.setSetupFlowDisplayed()
        }
    }

    fun onClickNext() {
        // Navigation goes through the injected navigator, so this view model holds no navigation
        // state of its own.
        navigator.navigate(PersonalizeSetupScreenDestination())
    }
}
