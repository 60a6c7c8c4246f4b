/*
 * The view model keeps one private state flow, fed by preference and network collectors and by
 * three one-shot loads, and maps it into a ViewState that the account screen renders. The state is
 * seeded synchronously from current values, so the first emission already reflects connectivity
 * and crossfade. Each writer replaces only its own field through update, so writers arriving in
 * any order don't overwrite each other. viewState derives every label and click handler from the
 * latest state. When offline, the profile, subscription, safelisting and recommendations rows get
 * a no-internet snackbar instead of navigation.
 */
package com.alnevel.player.feature.account

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.account.GetSubscription
import com.alnevel.player.analytics.AppEvents
import com.alnevel.player.analytics.interactors.MainAnalyticsInteractor
import com.alnevel.player.analytics.interactors.SetupFlowAnalyticsInteractor
import com.alnevel.player.app.AreDebugFeaturesEnabled
import com.alnevel.player.app.ContextMenuController
import com.alnevel.player.app.FetchUser
import com.alnevel.player.app.GetLocalFeatureSetting
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.auth.AuthenticationService
import com.alnevel.player.model.FeatureAccessSafelisting
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Subscription
import com.alnevel.player.model.User
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.AccountManagementScreenDestination
import com.alnevel.player.navigation.destinations.OfflineSettingsScreenDestination
import com.alnevel.player.navigation.destinations.PersonalizeSetupScreenDestination
import com.alnevel.player.navigation.destinations.SafelistedPlatformsScreenDestination
import com.alnevel.player.navigation.destinations.SubscriptionScreenDestination
import com.alnevel.player.network.GetNetworkStatus
import com.alnevel.player.network.NetworkStatus
import com.alnevel.player.safelisting.GetSafelistingFeatureAccess
import com.alnevel.player.storage.UserPreferences
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.util.Environment
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.mapState
import com.ioki.textref.TextRef
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * environment, userPreferences and areDebugFeaturesEnabled are not stored as properties; they are
 * read only while the object is built, in the initial state and in init.
 */
@HiltViewModel
class AccountViewModel @Inject constructor(
    environment: Environment,
    userPreferences: UserPreferences,
    areDebugFeaturesEnabled: AreDebugFeaturesEnabled,
    getLocalFeatureSetting: GetLocalFeatureSetting,
    private val getNetworkStatus: GetNetworkStatus,
    private val showSnackbar: ShowSnackbar,
    private val authenticationService: AuthenticationService,
    private val mainAnalyticsInteractor: MainAnalyticsInteractor,
    private val setupFlowAnalyticsInteractor: SetupFlowAnalyticsInteractor,
    private val fetchUser: FetchUser,
    private val getSubscription: GetSubscription,
    private val getSafelistingFeatureAccess: GetSafelistingFeatureAccess,
    private val navigator: Navigator
) : ViewModel() {
    /**
     * Click handlers are function references chosen per state, so the screen must call whatever
     * the latest ViewState holds rather than caching an earlier one.
     */
    data class ViewState(
        val email: String?,
        val subscriptionTitle: TextRef?,
        val environment: String,
        val showDebugInfo: Boolean,
        val onClickProfile: () -> Unit,
        val onClickSubscription: () -> Unit,
        val onClickSafelisting: (() -> Unit)?,
        val safelistingSubtitleText: TextRef,
        val safelistingEnabled: Boolean,
        val crossfadeValueText: TextRef,
        val onClickCrossfade: (ContextMenuController) -> Unit,
        val onClickOfflineMode: () -> Unit,
        val onClickRecommendations: () -> Unit,
        val isNetworkOnline: Boolean
    )

    /**
     * A null user or subscription means its load has not finished yet. A Failure is kept as a
     * separate case, so the two can render differently.
     */
    private data class State(
        val user: Result<User, GatewayError>?,
        val subscription: Result<Subscription?, GatewayError>?,
        val environment: Environment,
        val debugFeaturesEnabled: Boolean,
        val hasSafelistingAccess: Boolean,
        val isNetworkOnline: Boolean,
        val crossfadeDurationSeconds: Int,
    )

    /**
     * hasSafelistingAccess starts false, so the safelisting row stays disabled until a granted
     * access result arrives.
     */
    private val state = MutableStateFlow(
        State(
            user = null,
            subscription = null,
            environment = environment,
            debugFeaturesEnabled = areDebugFeaturesEnabled(),
            hasSafelistingAccess = false,
            isNetworkOnline = getNetworkStatus().value == NetworkStatus.Available,
            crossfadeDurationSeconds = userPreferences.getCrossfadeDurationSeconds()
        )
    )

    /**
     * Kotlin runs initializers in textual order, so state must be declared above this block for
     * the collectors and loadState to use it.
     */
    init {
        viewModelScope.launch {
            // Collects for the view model's lifetime; every new duration re-derives the crossfade
            // label and the value passed to the crossfade menu.
            userPreferences.crossfadeDurationSecondsFlow.collect { crossfadeSeconds ->
                state.update { it.copy(crossfadeDurationSeconds = crossfadeSeconds) }
            }
        }

        viewModelScope.launch {
            // Any status other than Available counts as offline.
            getNetworkStatus().collect { status ->
                state.update { state -> state.copy(isNetworkOnline = status == NetworkStatus.Available) }
            }
        }

        loadState()
    }

    /**
     * The three loads run concurrently and finish in any order, each writing a single field.
     */
    private fun loadState() {
        viewModelScope.launch {
            state.update { it.copy(user = fetchUser()) }
        }
        viewModelScope.launch {
            state.update { it.copy(subscription = getSubscription()) }
        }
        viewModelScope.launch {
            // Only a successful access result writes the flag; otherwise it keeps its false
            // default.
            getSafelistingFeatureAccess().success?.let { access ->
                state.update {
                    // Any variant other than Granted sets the flag to false.
                    it.copy(hasSafelistingAccess = access is FeatureAccessSafelisting.Granted)
                }
            }
        }
    }

    /**
     * Recomputed on every state change, producing new handler references and labels each time.
     */
    val viewState: StateFlow<ViewState> = state.mapState { state ->
        ViewState(
            subscriptionTitle = state.subscription?.asTextRef(),
            email = state.user?.success?.email,
            environment = state.environment.name.lowercase(),
            showDebugInfo = state.debugFeaturesEnabled,
            onClickProfile = when {
                // Re-evaluated on each state change, so reconnecting restores navigation without
                // reloading.
                !state.isNetworkOnline -> ::showNoInternetSnackbar
                else -> ::onClickProfile
            },
            onClickSubscription = when {
                !state.isNetworkOnline -> ::showNoInternetSnackbar
                else -> ::onClickSubscription
            },
            // Without safelisting access while online the option is not clickable
            onClickSafelisting = when {
                // Offline is checked before access, so offline without access the row is still
                // clickable and shows the snackbar instead of being disabled.
                !state.isNetworkOnline -> ::showNoInternetSnackbar
                state.hasSafelistingAccess -> ::onClickSafelistingOption
                else -> null
            },
            safelistingSubtitleText = when {
                // Follows the same priority as the handler: offline yields the disabled text
                // regardless of access.
                state.isNetworkOnline.not() -> TextRef.stringRes(R.string.screen_account_to_disabled)
                state.hasSafelistingAccess -> TextRef.stringRes(R.string.screen_account_menu_safelisting_subtitle_enabled)
                else -> TextRef.stringRes(R.string.screen_account_menu_safelisting_subtitle_disabled)
            },
            safelistingEnabled = state.isNetworkOnline && state.hasSafelistingAccess,
            crossfadeValueText = if (state.crossfadeDurationSeconds > 0) {
                // For example, a duration of 5 formats the seconds string with 5.
                TextRef.stringRes(
                    R.string.screen_account_crossfade_value_seconds,
                    state.crossfadeDurationSeconds
                )
            } else {
                // Zero or any negative duration shows the off label.
                TextRef.stringRes(R.string.screen_account_crossfade_value_off)
            },
            onClickCrossfade = { contextMenuController ->
                contextMenuController.show(ModalBottomSheet.CrossfadeMenuData(state.crossfadeDurationSeconds))
            },
            onClickOfflineMode = ::onClickOfflineMode,
            onClickRecommendations = when {
                // Offline mode navigation above stays available without network; recommendations
                // do not.
                !state.isNetworkOnline -> ::showNoInternetSnackbar
                else -> ::onClickRecommendations
            },
            isNetworkOnline = state.isNetworkOnline
        )
    }

    /**
     * A Success with a plan name shows that name, and a Success with no subscription or no plan
     * name shows the no-subscription label. A Failure shows empty text. A load that has not
     * finished never reaches here and leaves the title null.
     */
    private fun Result<Subscription?, GatewayError>.asTextRef(): TextRef = when (this) {
        is Success -> success?.planName?.let(TextRef.CREATOR::string)
            ?: TextRef.stringRes(R.string.screen_subscription_box_no_subscription)
        is Failure -> TextRef.EMPTY
    }

    /**
     * Starts the remote logout with the given activity, then records the analytics event; the
     * local state is left unchanged.
     */
    fun logout(activity: ComponentActivity) {
        authenticationService.launchRemoteLogout(activity)
        mainAnalyticsInteractor.logout()
    }

    private fun onClickProfile() {
        navigator.navigate(AccountManagementScreenDestination)
    }

    private fun onClickSubscription() {
        navigator.navigate(SubscriptionScreenDestination)
    }

    private fun onClickOfflineMode() {
        navigator.navigate(OfflineSettingsScreenDestination)
    }

    private fun onClickRecommendations() {
        // The setup-flow event is logged with the ACCOUNT trigger before navigating.
        setupFlowAnalyticsInteractor.started(AppEvents.SetupFlowStarted.Trigger.ACCOUNT)
        navigator.navigate(PersonalizeSetupScreenDestination())
    }

    private fun onClickSafelistingOption() {
        navigator.navigate(SafelistedPlatformsScreenDestination)
    }

    /**
     * Shown as an error snackbar; it stands in for network-dependent handlers while offline.
     */
    private fun showNoInternetSnackbar() {
        showSnackbar(R.string.general_snackbar_no_internet_error, isError = true)
    }
}
