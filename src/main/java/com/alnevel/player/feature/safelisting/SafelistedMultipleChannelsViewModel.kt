/*
 * Drives a screen that lists the safelisted channels for the one platform named in the navigation
 * arguments. At start it fetches every safelisted platform, keeps only the matching one in a
 * private `State` flow, and `state` maps that into a `ViewState` that is loading, an error with
 * retry, or rows with a header and an add button. A change-event stream then patches the held
 * platform in place when channels are added or removed, and triggers a full reload on external
 * updates. Clicks go through `navigator`, except the add button at the limit, which shows a
 * snackbar instead.
 */
package com.alnevel.player.feature.safelisting

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.analytics.interactors.SafelistingAnalyticsInteractor
import com.alnevel.player.app.ContextMenuController
import com.alnevel.player.app.GetResolvedLocale
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.app.Time
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.model.Platform
import com.alnevel.player.model.SafelistedChannel
import com.alnevel.player.model.SafelistedPlatform
import com.alnevel.player.model.SimplePlatform
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.AddSimpleChannelScreenDestination
import com.alnevel.player.navigation.destinations.AddTwitchChannelScreenDestination
import com.alnevel.player.navigation.destinations.AddYoutubeChannelScreenDestination
import com.alnevel.player.navigation.destinations.SafelistedMultipleChannelsScreenDestination
import com.alnevel.player.navigation.destinations.SafelistingInfoScreenDestination
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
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
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SafelistedMultipleChannelsViewModel @Inject constructor(
    private val getSafelistedPlatforms: GetSafelistedPlatforms,
    private val analytics: SafelistingAnalyticsInteractor,
    private val changeEventRepository: ChangeEventRepository,
    private val showSnackbar: ShowSnackbar,
    savedStateHandle: SavedStateHandle,
    getResolvedLocale: GetResolvedLocale,
    time: Time,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * Read once from the saved state; `args.platform` selects every per-platform string,
     * destination and filter below.
     */
    private val args = SafelistedMultipleChannelsScreenDestination.argsFrom(savedStateHandle)

    /**
     * The `when` is used as an expression with no `else`, so each `Platform` value needs its own
     * string here before this compiles.
     */
    private val buttonText = TextRef.stringRes(
        when (args.platform) {
            Platform.INSTAGRAM -> R.string.screen_safelisted_multiple_channels_add_btn_instagram
            Platform.YOUTUBE -> R.string.screen_safelisted_multiple_channels_add_btn_youtube
            Platform.TWITCH -> R.string.screen_safelisted_multiple_channels_add_btn_twitch
            Platform.FACEBOOK -> R.string.screen_safelisted_multiple_channels_add_btn_facebook
            Platform.WEBSITE -> R.string.screen_safelisted_multiple_channels_add_btn_website
            Platform.TIKTOK -> R.string.screen_safelisted_multiple_channels_add_btn_tiktok
            Platform.PODCAST -> R.string.screen_safelisted_multiple_channels_add_btn_podcast
        },
    )

    /**
     * `platform` is null while loading, a `Failure` after a failed fetch, and `Success(null)` when
     * the fetch worked but held no entry for this platform.
     */
    private data class State(
        val platform: Result<SafelistedPlatform?, GatewayError>?,
    )

    /**
     * Everything the screen renders, with the click handlers bound to this view model's methods.
     */
    data class ViewState(
        val title: TextRef,
        val channels: Channels,
        val onClickReadMore: () -> Unit,
    ) {
        sealed interface Channels {

            /**
             * Shown while `State.platform` is null, including right after `reloadState`.
             */
            object Loading : Channels
            data class Error(val onClickRetry: () -> Unit) : Channels
            data class Success(
                val rows: List<ChannelRow>,
                val header: TextRef,
                val addButtonStyleEnabled: Boolean,
                val addOnClick: () -> Unit,
                val addButtonText: TextRef,
            ) : Channels

            data class ChannelRow(
                val thumbnail: ImageUrl?,
                val title: TextRef,
                val subtitle: TextRef,
                val optionsOnClick: (ContextMenuController) -> Unit,
            )
        }
    }

    /**
     * Starts as null so the first emitted view state is Loading.
     */
    private val _state = MutableStateFlow(State(platform = null))
    /**
     * Medium-length localized date in the resolved locale; the zone from `time` lets it format
     * values that carry no zone of their own.
     */
    private val dtf = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
        .withLocale(getResolvedLocale())
        .withZone(time.timeZone())

    /**
     * Runs after `_state` and `dtf` are initialized, which the launched coroutines rely on.
     */
    init {
        loadState()
        listenForUpdatedChannels()
    }

    /**
     * Rebuilt from `_state` on every update, so event patches and reloads show up without extra
     * wiring.
     */
    val state: StateFlow<ViewState> = _state.mapState { data ->
        ViewState(
            title = args.platform.asTextRef(),
            channels = when (val platformResult = data.platform) {
                null -> ViewState.Channels.Loading
                is Failure -> ViewState.Channels.Error(::reloadState)
                is Success -> when (val platform = platformResult.success) {
                    // No entry for this platform is treated like a failure and offers the same
                    // retry.
                    null -> ViewState.Channels.Error(::reloadState)
                    else -> ViewState.Channels.Success(
                        rows = platform.channels
                            .map { channel ->
                                ViewState.Channels.ChannelRow(
                                    thumbnail = channel.thumbnail,
                                    title = TextRef.string(channel.title),
                                    subtitle = TextRef.stringRes(
                                        R.string.screen_safelisted_multiple_channels_row_subtitle,
                                        dtf.format(channel.validFrom),
                                    ),
                                    optionsOnClick = { menuController ->
                                        menuController.show(ModalBottomSheet.SafelistedChannelContextMenuData(channel))
                                    },
                                )
                            },
                        header = description(platform.channels),
                        addButtonStyleEnabled = platform.count < platform.limit,
                        addOnClick = if (platform.count < platform.limit) {
                            ::addOnClick
                        } else {
                            ::disabledAddOnClick
                        },
                        addButtonText = buttonText,
                    )
                }
            },
            onClickReadMore = ::onClickReadMore,
        )
    }

    /**
     * Logs the selection before navigating; `SimplePlatform` values share one screen that takes
     * the platform, while YouTube and Twitch have their own destinations.
     */
    internal fun addOnClick() {
        analytics.safelistingChannelSelected(args.platform)
        val destination: Direction = when (val platform = args.platform) {
            is SimplePlatform -> AddSimpleChannelScreenDestination(platform)
            Platform.YOUTUBE -> AddYoutubeChannelScreenDestination
            Platform.TWITCH -> AddTwitchChannelScreenDestination
        }
        navigator.navigate(destination)
    }

    internal fun onClickReadMore() {
        navigator.navigate(SafelistingInfoScreenDestination())
    }

    /**
     * Bound as `addOnClick` in place of `addOnClick()` when `count` is not below `limit`, for
     * example count 5 with limit 5, so the user learns why adding is blocked.
     */
    internal fun disabledAddOnClick() {
        showSnackbar(
            when (args.platform) {
                Platform.INSTAGRAM -> R.string.screen_safelisted_multiple_channels_snackbar_max_instagram
                Platform.YOUTUBE -> R.string.screen_safelisted_multiple_channels_snackbar_max_youtube
                Platform.TWITCH -> R.string.screen_safelisted_multiple_channels_snackbar_max_twitch
                Platform.FACEBOOK -> R.string.screen_safelisted_multiple_channels_snackbar_max_facebook
                Platform.WEBSITE -> R.string.screen_safelisted_multiple_channels_snackbar_max_websites
                Platform.TIKTOK -> R.string.screen_safelisted_multiple_channels_snackbar_max_tiktok
                Platform.PODCAST -> R.string.screen_safelisted_multiple_channels_snackbar_max_podcast
            },
            false,
        )
    }

    /**
     * Fetches all platforms, then keeps the first whose `type` equals `args.platform`; a failure
     * is stored unchanged.
     */
    private fun loadState() {
        viewModelScope.launch {
            val result = getSafelistedPlatforms()
            _state.update {
                it.copy(
                    platform = when (result) {
                        is Failure -> result
                        is Success -> Success(result.success.firstOrNull { it.type == args.platform })
                    },
                )
            }
        }
    }

    /**
     * Clearing to null first makes the screen show Loading until the new fetch finishes; this is
     * the retry handler and the reaction to external updates.
     */
    internal fun reloadState() {
        _state.update { it.copy(platform = null) }
        loadState()
    }

    /**
     * Collects for the life of `viewModelScope`, so edits made elsewhere reach this screen while
     * it is alive.
     */
    private fun listenForUpdatedChannels() {
        viewModelScope.launch {
            // `filterIsInstance` drops every change event that is not about safelisted channels.
            changeEventRepository.changes
                .filterIsInstance<ChangeEvent.SafelistedChannelUpdated>()
                .collect { event ->
                    when (event) {
                        // An outside change has no channel details, so the whole list is fetched
                        // again.
                        ChangeEvent.SafelistedChannelUpdated.ExternalUpdate -> reloadState()
                        is ChangeEvent.SafelistedChannelUpdated.Added -> _state.update { current ->
                            current.copy(
                                platform = when (val platform = current.platform) {
                                    // While loading, the event is ignored; a `Failure`, or a
                                    // `Success` holding null, is kept as it is.
                                    null -> null
                                    is Failure -> platform
                                    is Success -> Success(
                                        platform.success?.let { input ->
                                            addChannelFromEvent(input, event)
                                        },
                                    )
                                },
                            )
                        }
                        is ChangeEvent.SafelistedChannelUpdated.Removed -> _state.update { current ->
                            current.copy(
                                platform = when (val platform = current.platform) {
                                    null -> null
                                    is Failure -> platform
                                    is Success -> Success(
                                        platform.success?.let { input ->
                                            removeChannelFromEvent(input, event)
                                        },
                                    )
                                },
                            )
                        }
                    }
                }
        }
    }

    /**
     * Picks the plural resource per platform and passes the channel count both as the plural
     * quantity and as the format argument, so 1 channel and 3 channels choose different forms,
     * each showing the number.
     */
    private fun description(channels: List<SafelistedChannel>): TextRef {
        return TextRef.pluralsRes(
            when (args.platform) {
                Platform.INSTAGRAM -> R.plurals.screen_safelisted_multiple_channels_header_instagram
                Platform.YOUTUBE -> R.plurals.screen_safelisted_multiple_channels_header_youtube
                Platform.TWITCH -> R.plurals.screen_safelisted_multiple_channels_header_twitch
                Platform.FACEBOOK -> R.plurals.screen_safelisted_multiple_channels_header_facebook
                Platform.WEBSITE -> R.plurals.screen_safelisted_multiple_channels_header_websites
                Platform.TIKTOK -> R.plurals.screen_safelisted_multiple_channels_header_tiktok
                Platform.PODCAST -> R.plurals.screen_safelisted_multiple_channels_header_podcast
            },
            channels.size,
            channels.size,
        )
    }

    /**
     * Puts the new channel first when its type matches this platform; otherwise the list is left
     * as it is.
     */
    private fun addChannelFromEvent(
        platform: SafelistedPlatform,
        event: ChangeEvent.SafelistedChannelUpdated.Added,
    ): SafelistedPlatform {
        val channels = if (platform.type == event.channel.type) {
            buildList {
                add(event.channel)
                addAll(platform.channels)
            }
        } else {
            platform.channels
        }

        // `count` is reset to the list size rather than incremented, so with 2 channels and a
        // matching add it becomes 3, and the add button's enabled check in `state` uses this
        // value.
        return platform.copy(
            channels = channels,
            count = channels.size,
        )
    }

    /**
     * Drops every channel whose `licenseId` equals the event's; with no match the list and count
     * stay the same.
     */
    private fun removeChannelFromEvent(
        platform: SafelistedPlatform,
        event: ChangeEvent.SafelistedChannelUpdated.Removed,
    ): SafelistedPlatform {
        val channels = platform.channels.filter { it.licenseId != event.licenseId }
        // `count` follows the new list size, so removing one of 5 channels at a limit of 5 gives 4
        // and turns the add button back on.
        return platform.copy(
            channels = channels,
            count = channels.size,
        )
    }
}
