/*
 * Builds the list of app banners from several flows: network status, gateway availability, the
 * logged-in user's email verification, client flags with download quota, and the current screen.
 * init launches one coroutine per source in viewModelScope. Each coroutine writes only its own
 * nullable slot of the private State through update, so the sources never overwrite each other.
 * state maps those slots to ViewState by priority. Click handlers stored inside the banner data
 * navigate, or send the verification email and then clear that slot.
 */
package com.alnevel.player.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.analytics.Screen
import com.alnevel.player.analytics.ScreenProvider
import com.alnevel.player.auth.GetLoggedInUserId
import com.alnevel.player.gatewayapi.GatewayAvailabilityStatus
import com.alnevel.player.gatewayapi.GetGatewayAvailabilityStatus
import com.alnevel.player.model.GatewayError
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.AccountManagementScreenDestination
import com.alnevel.player.navigation.destinations.AccountScreenDestination
import com.alnevel.player.navigation.destinations.PlayerViewDestination
import com.alnevel.player.navigation.destinations.PlaylistScreenDestination
import com.alnevel.player.navigation.destinations.SavedScreenDestination
import com.alnevel.player.navigation.destinations.SubscriptionScreenDestination
import com.alnevel.player.navigation.destinations.TypedDestination
import com.alnevel.player.network.GetNetworkStatus
import com.alnevel.player.network.NetworkStatus
import com.alnevel.player.storage.UserPreferences
import com.alnevel.player.tracks.GetDownloadStatus
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.util.Failure
import com.alnevel.player.util.FormatTimeLocalized
import com.alnevel.player.util.Success
import com.alnevel.player.util.combineAsPair
import com.alnevel.player.util.mapState
import com.ioki.textref.TextRef
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.format.FormatStyle
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * True only when the screen is Navigable and its destination is Saved, Playlist or PlayerView. A
 * null screen, or one that is not Navigable, gives false.
 */
private fun Screen?.isPlaylistRelatedDestination() =
    when ((this as? Screen.Navigable<*>)?.destination) {
        is SavedScreenDestination -> true
        is PlaylistScreenDestination -> true
        is PlayerViewDestination -> true
        else -> false
    }

@HiltViewModel
internal class BannerViewModel @Inject constructor(
    private val getNetworkStatus: GetNetworkStatus,
    private val userPreferences: UserPreferences,
    private val fetchUser: FetchUser,
    private val getLoggedInUserId: GetLoggedInUserId,
    private val sendVerificationEmail: SendVerificationEmail,
    private val getDownloadStatus: GetDownloadStatus,
    private val getClientFlags: GetClientFlags,
    private val screenProvider: ScreenProvider,
    private val showSnackbar: ShowSnackbar,
    private val formatTimeLocalized: FormatTimeLocalized,
    private val getGatewayAvailabilityStatus: GetGatewayAvailabilityStatus,
    private val navigator: Navigator,
    private val localFeatureSetting: GetLocalFeatureSetting,
) : ViewModel() {

    /**
     * One slot per banner; null means that banner is hidden.
     */
    private val _state = MutableStateFlow(State())

    /**
     * Priority is fixed here, not by launch order. If offline and verify email are both set, only
     * offline shows. If gateway and download are both set, only gateway shows. Only when neither
     * offline nor gateway is set do verify email and download show together, in that order.
     */
    val state: StateFlow<ViewState> = _state
        .mapState { state ->
            when {
                state.offlineBanner != null -> ViewState(
                    banners = listOf(state.offlineBanner),
                )

                state.gatewayAvailability != null -> ViewState(
                    banners = listOf(state.gatewayAvailability),
                )

                else -> ViewState(
                    banners = listOfNotNull(state.verifyEmail, state.download),
                )
            }
        }

    init {
        launchUpdateVerifyEmailState()
        launchUpdateNetworkStatusBanner()
        // The download banner is suppressed on these four destinations even when its client flag
        // is on.
        launchUpdateDownloadBannerStateJob(
            hideForDestinations = listOf(
                SubscriptionScreenDestination,
                AccountScreenDestination,
                AccountManagementScreenDestination,
                PlayerViewDestination,
            ),
        )
        launchUpdateGatewayAvailabilityStatusJob()
    }

    /**
     * Available clears the banner. Unavailable shows the generic text. PlannedMaintenance shows
     * text with retryAfter formatted in FormatStyle.SHORT. Each emission replaces the previous
     * banner.
     */
    private fun launchUpdateGatewayAvailabilityStatusJob() {
        viewModelScope.launch {
            getGatewayAvailabilityStatus().collect { availabilityStatus ->
                val bannerData: BannerData.GatewayAvailability? = when (availabilityStatus) {
                    GatewayAvailabilityStatus.Available -> null
                    GatewayAvailabilityStatus.Unavailable -> {
                        BannerData.GatewayAvailability(
                            TextRef.stringRes(R.string.general_banner_gateway_unavailable),
                        )
                    }

                    is GatewayAvailabilityStatus.PlannedMaintenance -> {
                        BannerData.GatewayAvailability(
                            TextRef.stringRes(
                                R.string.general_banner_gateway_unavailable_with_end_date,
                                formatTimeLocalized(
                                    time = availabilityStatus.retryAfter,
                                    formatStyle = FormatStyle.SHORT,
                                ),
                            ),
                        )
                    }
                }
                _state.update { it.copy(gatewayAvailability = bannerData) }
            }
        }
    }

    private fun launchUpdateNetworkStatusBanner() {
        viewModelScope.launch {
            // Every emitted (network, screen) pair rewrites the offline slot, so the click target
            // is rebuilt for the screen in that pair.
            getNetworkStatus().combineAsPair(
                screenProvider.screenFlow,
            ).collect { (networkStatus, currentScreen) ->
                _state.update {
                    when (networkStatus) {
                        is NetworkStatus.Available -> it.copy(offlineBanner = null)
                        is NetworkStatus.NotAvailable -> {
                            // No link to the saved screen while a playlist-related screen is shown
                            val onClickOffline: (() -> Unit)? = {
                                navigator.navigate(SavedScreenDestination)
                            }.takeUnless { currentScreen.isPlaylistRelatedDestination() }

                            // The offline banner stays set even when onClick is null, so it still
                            // outranks every other banner while the network is unavailable.
                            it.copy(offlineBanner = BannerData.Offline(onClick = onClickOffline))
                        }
                    }
                }
            }
        }
    }

    /**
     * Each user id emission walks a chain of checks, and the first failing check hides the banner.
     * The checks are: no user, banner hidden in preferences, fetchUser not a Success, or email
     * already verified. Only an unverified fetched user shows the banner with their email. A
     * failed fetch hides the banner and is not retried until the next emission.
     */
    private fun launchUpdateVerifyEmailState() {
        viewModelScope.launch {
            getLoggedInUserId().collect { userId ->
                if (userId == null) {
                    _state.update { it.copy(verifyEmail = null) }
                    return@collect
                }

                // This is read only when a user id is emitted. The click handler therefore also
                // clears the slot itself, since this check would not run again after the hide is
                // written.
                if (userPreferences.userBannerIsHidden(VERIFY_EMAIL_BANNER)) {
                    _state.update { it.copy(verifyEmail = null) }
                    return@collect
                }

                val fetchUserResult = fetchUser()
                if (fetchUserResult !is Success || fetchUserResult.success.emailVerified) {
                    _state.update { it.copy(verifyEmail = null) }
                    return@collect
                }

                // The handler is a bound reference to this ViewModel's method, so clicks run in
                // viewModelScope.
                _state.update {
                    it.copy(
                        verifyEmail = BannerData.VerifyEmail(
                            userEmail = fetchUserResult.success.email,
                            onClickAction = ::onClickSendVerificationEmail,
                        ),
                    )
                }
            }
        }
    }

    /**
     * On success, the banner is hidden for 24 hours and cleared at once. On failure, the banner
     * stays and an error snackbar is shown.
     */
    private fun onClickSendVerificationEmail() {
        viewModelScope.launch {
            when (val result = sendVerificationEmail()) {
                is Success -> {
                    // Written under VERIFY_EMAIL_BANNER, the same key launchUpdateVerifyEmailState
                    // checks.
                    userPreferences.hideUserBanner(
                        VERIFY_EMAIL_BANNER,
                        24.toDuration(DurationUnit.HOURS),
                    )
                    _state.update { it.copy(verifyEmail = null) }
                }

                is Failure -> {
                    // Only GatewayError.Network maps to the no-internet message. Every other
                    // failure shows the unknown-error message.
                    val errorMessage = if (result.failure is GatewayError.Network) {
                        R.string.general_snackbar_no_internet_error
                    } else {
                        R.string.general_snackbar_unknown_error
                    }
                    showSnackbar(errorMessage, isError = true)
                }
            }
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun launchUpdateDownloadBannerStateJob(hideForDestinations: List<TypedDestination<*>>) {
        // flatMapLatest cancels the previous flags and status combination whenever the user id
        // changes. A logged-out user yields null, which fails the Success check below and hides
        // the banner.
        viewModelScope.launch {
            getLoggedInUserId()
                .flatMapLatest { userId ->
                    if (userId == null) {
                        flowOf(null)
                    } else {
                        // Merges both results into Success(flags to status). Client flags are
                        // checked first, so if both fail, the client-flags failure is the one
                        // passed on.
                        combine(
                            getClientFlags(),
                            getDownloadStatus(),
                        ) { clientFlagsResult, downloadStatusResult ->
                            when (clientFlagsResult) {
                                is Success -> {
                                    when (downloadStatusResult) {
                                        is Success -> {
                                            Success((clientFlagsResult.success to downloadStatusResult.success))
                                        }

                                        is Failure -> downloadStatusResult
                                    }
                                }

                                is Failure -> clientFlagsResult
                            }
                        }
                    }
                }
                .combineAsPair(screenProvider.screenFlow)
                .collect { (clientFlagsAndDownloadStatusResult, screen) ->
                    if (clientFlagsAndDownloadStatusResult !is Success) {
                        _state.update { it.copy(download = null) }
                        return@collect
                    }

                    val (clientFlags, downloadStatus) = clientFlagsAndDownloadStatusResult.success
                    // A screen that is not Navigable gives a null destination. Null is not in
                    // hideForDestinations, so the banner may still show there.
                    val destination = (screen as? Screen.Navigable<*>)?.destination

                    // For example, the flag on with the screen at PlayerViewDestination gives
                    // null. The flag on with the screen at Saved gives a counter carrying
                    // downloadStatus.remaining.
                    val downloadCounter = if (clientFlags.enableDownloadQuotaBanner &&
                        destination !in hideForDestinations
                    ) {
                        BannerData.DownloadCounter(
                            remaining = downloadStatus.remaining,
                            onClickAction = {
                                navigator.navigate(SubscriptionScreenDestination)
                            },
                        )
                    } else {
                        null
                    }

                    _state.update {
                        it.copy(download = downloadCounter)
                    }
                }
        }
    }

    /**
     * Keys for banners whose hidden state is kept in UserPreferences.
     */
    private companion object UserBanners {
        // Key under which the hidden state of the verify email banner is stored
        const val VERIFY_EMAIL_BANNER = "verify_email"
    }

    // region DATA
    data class ViewState(
        val banners: List<BannerData>,
    )

    /**
     * Internal per-source slots. The UI sees only the priority-filtered ViewState.
     */
    private data class State(
        val offlineBanner: BannerData.Offline? = null,
        val verifyEmail: BannerData.VerifyEmail? = null,
        val download: BannerData.DownloadCounter? = null,
        val gatewayAvailability: BannerData.GatewayAvailability? = null,
    )

    /**
     * Sealed, so the UI can handle each banner kind exhaustively.
     */
    sealed interface BannerData {
        data class VerifyEmail(
            val userEmail: String,
            val onClickAction: () -> Unit,
        ) : BannerData

        /**
         * onClick is null when the banner appears on a playlist-related screen.
         */
        data class Offline(
            val onClick: (() -> Unit)?,
        ) : BannerData

        /**
         * remaining is taken unchanged from the download status. The click opens the subscription
         * screen.
         */
        data class DownloadCounter(
            val remaining: Int,
            val onClickAction: () -> Unit,
        ) : BannerData

        data class GatewayAvailability(
            val gatewayAvailabilityText: TextRef,
        ) : BannerData
    }
    // endregion
}
