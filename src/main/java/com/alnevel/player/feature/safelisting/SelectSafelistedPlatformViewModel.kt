/*
 * Backs a screen that lists the platforms a user can safelist channels on. On creation it fetches
 * the safelisted platforms once into a private State. The public state maps that State into
 * Loading, Failure with a retry callback, or Success with one list item per platform. Each item's
 * click either records analytics and navigates to that platform's add-channel screen, or, once the
 * platform is full, shows a snackbar instead.
 */
package com.alnevel.player.feature.safelisting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alnevel.player.R
import com.alnevel.player.analytics.interactors.SafelistingAnalyticsInteractor
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Platform
import com.alnevel.player.model.SafelistedPlatform
import com.alnevel.player.model.SimplePlatform
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.AddSimpleChannelScreenDestination
import com.alnevel.player.navigation.destinations.AddTwitchChannelScreenDestination
import com.alnevel.player.navigation.destinations.AddYoutubeChannelScreenDestination
import com.alnevel.player.safelisting.GetSafelistedPlatforms
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.mapState
import com.ioki.textref.TextRef
import com.ramcosta.composedestinations.spec.Direction

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SelectSafelistedPlatformViewModel @Inject constructor(
    private val getSafelistedPlatforms: GetSafelistedPlatforms,
    private val analytics: SafelistingAnalyticsInteractor,
    private val showSnackbar: ShowSnackbar,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * A null result means the fetch has not finished yet, which the mapping below shows as
     * Loading.
     */
    private val _state = MutableStateFlow(State(null))
    val state: StateFlow<ViewState> = _state.mapState { state ->
        when (val safelistedPlatforms = state.safelistedPlatforms) {
            is Success -> ViewState.Success(
                platforms = safelistedPlatforms.success.map { platform ->
                    PlatformListItem(
                        logoResource = platform.type.getLogoResource(),
                        title = platform.type.asTextRef(),
                        subtitle = when {
                            // A single-slot platform that is already filled shows the saved
                            // channel's title, e.g. count 1 and limit 1 show that one channel's
                            // name.
                            platform.count == 1 && platform.limit == 1 -> TextRef.string(platform.channels.first().title)

                            // Multi-slot platforms show a usage string built from count and limit,
                            // such as 2 and 5. A single-slot platform with no channel yet gets no
                            // subtitle from the else branch.
                            platform.limit > 1 -> TextRef.stringRes(
                                R.string.screen_select_safelisted_platform_count,
                                platform.count,
                                platform.limit,
                            )

                            else -> null
                        },

                        isEnabled = platform.count < platform.limit,

                        onClick = {
                            when (platform.count < platform.limit) {
                                // Only reached while a slot is free, so analytics is logged only
                                // for selections that lead to navigation.
                                true -> {
                                    analytics.safelistingChannelSelected(platform.type)
                                    navigateToPlatform(platform.type)
                                }

                                // The handler still runs when the item is disabled, so a full
                                // platform explains itself with a snackbar rather than doing
                                // nothing.
                                false -> {
                                    disabledAddOnClick(platform.type)
                                }
                            }

                        },
                    )
                }
            )

            is Failure -> ViewState.Failure(this::reloadState)
            // Before the first result arrives, the view shows a loading indicator.
            null -> ViewState.Loading
        }
    }

    init {
        loadState()
    }

    /**
     * Clearing the result first moves the view back to Loading during the retry, instead of
     * keeping the old Failure on screen.
     */
    private fun reloadState() {
        _state.update { State(null) }
        loadState()
    }

    /**
     * The fetch runs in viewModelScope, so it is cancelled when the ViewModel is cleared. Only the
     * result field of State is replaced, through copy.
     */
    private fun loadState() {
        viewModelScope.launch {
            val safelistedPlatformsResult = getSafelistedPlatforms()
            _state.update { state ->
                state.copy(safelistedPlatforms = safelistedPlatformsResult)
            }
        }
    }

    private fun navigateToPlatform(platform: Platform) {
        // Any SimplePlatform goes to one shared screen that receives the platform as an argument,
        // while Twitch and YouTube each have their own destination.
        val destination: Direction = when (platform) {
            is SimplePlatform -> AddSimpleChannelScreenDestination(platform = platform)
            Platform.TWITCH -> AddTwitchChannelScreenDestination
            Platform.YOUTUBE -> AddYoutubeChannelScreenDestination
        }
        navigator.navigate(destination)
    }


    /**
     * Each platform maps to its own "maximum reached" message, so adding a platform means adding
     * its string here.
     */
    private fun disabledAddOnClick(platform: Platform) {
        val dialogMessageRes = when (platform) {
            Platform.FACEBOOK -> R.string.screen_select_safelisted_platform_snackbar_max_facebook
            Platform.INSTAGRAM -> R.string.screen_select_safelisted_platform_snackbar_max_instagram
            Platform.TIKTOK -> R.string.screen_select_safelisted_platform_snackbar_max_tiktok
            Platform.TWITCH -> R.string.screen_select_safelisted_platform_snackbar_max_twitch
            Platform.YOUTUBE -> R.string.screen_select_safelisted_platform_snackbar_max_youtube
            Platform.WEBSITE -> R.string.screen_select_safelisted_platform_snackbar_max_websites
            Platform.PODCAST -> R.string.screen_select_safelisted_platform_snackbar_max_podcast
        }
        showSnackbar(dialogMessageRes, false)
    }

    //
    // View State declarations
    //
    private data class State(
        val safelistedPlatforms: Result<List<SafelistedPlatform>, GatewayError>?,
    )

    /**
     * This is what the UI observes. Failure carries the retry callback so the screen needs no
     * other reference to the ViewModel.
     */
    sealed interface ViewState {
        object Loading : ViewState

        data class Failure(val onClickRetry: () -> Unit) : ViewState

        data class Success(
            val platforms: List<PlatformListItem>,
        ) : ViewState
    }

    /**
     * isEnabled repeats the count-below-limit check that onClick makes itself, so the two must be
     * kept in step.
     */
    data class PlatformListItem(
        val logoResource: Int,
        val title: TextRef,
        val subtitle: TextRef?,
        val onClick: () -> Unit,
        val isEnabled: Boolean = true,
    )
}
