/*
 * Builds the screen that lists safelisted platforms. Construction starts a load and subscribes to
 * change events. The state holds a nullable Result: null maps to Loading, Failure to Error with a
 * retry callback, and Success to Empty or NonEmpty list items. Added and Removed channel events
 * patch a loaded list in place without a refetch, while ExternalUpdate triggers a full reload.
 * Whether the add button navigates or only shows a snackbar depends on whether any platform still
 * has a free slot.
 */
package com.alnevel.player.feature.safelisting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.app.ContextMenuController
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Platform
import com.alnevel.player.model.SafelistedPlatform
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.SafelistingInfoScreenDestination
import com.alnevel.player.navigation.destinations.SelectSafelistedPlatformScreenDestination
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
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Exhaustive over Platform, so adding a platform forces a logo mapping here.
 */
fun Platform.getLogoResource(): Int {
    return when (this) {
        Platform.YOUTUBE -> R.drawable.logo_youtube
        Platform.INSTAGRAM -> R.drawable.logo_instagram
        Platform.FACEBOOK -> R.drawable.logo_facebook
        Platform.TIKTOK -> R.drawable.logo_tiktok
        Platform.TWITCH -> R.drawable.logo_twitch
        Platform.PODCAST -> R.drawable.logo_rss
        Platform.WEBSITE -> R.drawable.logo_web
    }
}

/**
 * Display name of a platform, used as each list item's title.
 */
fun Platform.asTextRef(): TextRef {
    return when (this) {
        Platform.YOUTUBE -> TextRef.stringRes(R.string.screen_safelisted_platforms_youtube)
        Platform.INSTAGRAM -> TextRef.stringRes(R.string.screen_safelisted_platforms_instagram)
        Platform.FACEBOOK -> TextRef.stringRes(R.string.screen_safelisted_platforms_facebook)
        Platform.TIKTOK -> TextRef.stringRes(R.string.screen_safelisted_platforms_tiktok)
        Platform.TWITCH -> TextRef.stringRes(R.string.screen_safelisted_platforms_twitch)
        Platform.PODCAST -> TextRef.stringRes(R.string.screen_safelisted_platforms_rss)
        Platform.WEBSITE -> TextRef.stringRes(R.string.screen_safelisted_platforms_web)
    }
}

@HiltViewModel
class SafelistedPlatformsViewModel @Inject constructor(
    private val getSafelistedPlatforms: GetSafelistedPlatforms,
    private val changeEventRepository: ChangeEventRepository,
    private val showSnackbar: ShowSnackbar,
    private val navigator: Navigator
) : ViewModel() {

    /**
     * A null result means loading; it is null at start and again after each reloadState.
     */
    private val _state = MutableStateFlow(State(null))

    val state: StateFlow<ViewState> = _state.mapState { state ->
        when (val safelistedPlatformsResult = state.safelistedPlatforms) {
            is Success -> {
                val safelistedPlatforms = safelistedPlatformsResult.success
                // True if any platform, including ones with no channels yet, is below its limit.
                // For example, YouTube 1/1 and TikTok 0/2 give true; an empty list gives false,
                // which disables add.
                val canAddSafelistedPlatforms = safelistedPlatforms.any { it.count < it.limit }
                // Platforms without channels are dropped from the list but still count toward
                // canAddSafelistedPlatforms.
                val items = safelistedPlatforms
                    .filter { it.channels.isNotEmpty() }
                    .map { platform ->
                        if (platform.limit == 1 && platform.count == 1) {
                            val channel = platform.channels.first()
                            // onClick calls requireNotNull, so invoking a MENU item with a null
                            // controller throws IllegalArgumentException.
                            PlatformListItem(
                                logoResource = platform.type.getLogoResource(),
                                title = platform.type.asTextRef(),
                                subtitle = TextRef.string(channel.title),
                                type = PlatformListItem.Type.MENU,
                                onClick = { contextMenuController ->
                                    requireNotNull(contextMenuController).show(
                                        ModalBottomSheet.SafelistedChannelContextMenuData(channel = channel)
                                    )
                                },
                                platform = platform.type
                            )
                        } else {
                            PlatformListItem(
                                logoResource = platform.type.getLogoResource(),
                                title = platform.type.asTextRef(),
                                subtitle = getPluralChannelTitle(
                                    platform = platform.type,
                                    count = platform.count,
                                    limit = platform.limit
                                ),
                                type = PlatformListItem.Type.LINK,
                                onClick = {},
                                platform = platform.type
                            )
                        }
                    }
                // Empty is chosen when no platform has any channel, even if the loaded list itself
                // is non-empty.
                if (items.isEmpty()) {
                    ViewState.Empty(
                        onClickAdd = if (canAddSafelistedPlatforms) ::addOnClick else ::disabledAddOnClick,
                        addButtonStyleEnabled = canAddSafelistedPlatforms,
                        onClickReadMore = ::onClickReadMore
                    )
                } else {
                    ViewState.NonEmpty(
                        safelistedPlatforms = items,
                        onClickAdd = if (canAddSafelistedPlatforms) ::addOnClick else ::disabledAddOnClick,
                        addButtonStyleEnabled = canAddSafelistedPlatforms,
                        onClickReadMore = ::onClickReadMore
                    )
                }
            }
            is Failure -> ViewState.Error(onClickRetry = ::reloadState)
            // Shown both on first load and while a retry or external reload is running.
            null -> ViewState.Loading
        }
    }

    /**
     * Passes count and limit as the string's two format args after picking the per-platform
     * resource.
     */
    private fun getPluralChannelTitle(platform: Platform, count: Int, limit: Int): TextRef {
        return TextRef.stringRes(
            when (platform) {
                Platform.FACEBOOK -> R.string.screen_safelisted_platforms_subtitle_multiple_facebook
                Platform.INSTAGRAM -> R.string.screen_safelisted_platforms_subtitle_multiple_instagram
                Platform.PODCAST -> R.string.screen_safelisted_platforms_subtitle_multiple_podcast
                Platform.TIKTOK -> R.string.screen_safelisted_platforms_subtitle_multiple_tiktok
                Platform.TWITCH -> R.string.screen_safelisted_platforms_subtitle_multiple_twitch
                Platform.WEBSITE -> R.string.screen_safelisted_platforms_subtitle_multiple_website
                Platform.YOUTUBE -> R.string.screen_safelisted_platforms_subtitle_multiple_youtube
            },
            count,
            limit
        )
    }

    private fun addOnClick() {
        navigator.navigate(SelectSafelistedPlatformScreenDestination)
    }

    /**
     * Bound to the add button only when no platform has a free slot.
     */
    private fun disabledAddOnClick() {
        showSnackbar(
            TextRef.stringRes(R.string.screen_safelisted_platforms_add_platform_snackbar_max),
            false
        )
    }

    private fun onClickReadMore() {
        navigator.navigate(SafelistingInfoScreenDestination)
    }

    /**
     * Loading and listening both start at construction, so the screen needs no explicit start
     * call.
     */
    init {
        loadState()
        listenForUpdatedChannels()
    }

    /**
     * The result is stored whether it is Success or Failure; copy leaves the other State fields
     * untouched.
     */
    private fun loadState() {
        viewModelScope.launch {
            getSafelistedPlatforms()
                .also { result ->
                    _state.update { it.copy(safelistedPlatforms = result) }
                }
        }
    }

    /**
     * Setting null first makes the UI show Loading. An earlier load is not cancelled, so whichever
     * load finishes last sets the result.
     */
    private fun reloadState() {
        _state.update { State(safelistedPlatforms = null) }
        loadState()
    }

    private fun listenForUpdatedChannels() {
        viewModelScope.launch {
            // Only safelisted-channel events reach this collector; other change events are
            // filtered out.
            changeEventRepository.changes
                .filterIsInstance<ChangeEvent.SafelistedChannelUpdated>()
                .collect { event ->
                    when (event) {
                        is ChangeEvent.SafelistedChannelUpdated.Added ->
                            _state.update {
                                // The event is applied only to a loaded Success list; null and
                                // Failure states pass through unchanged.
                                it.copy(
                                    safelistedPlatforms = when (val result = it.safelistedPlatforms) {
                                        // An event that arrives while loading is not applied; the
                                        // pending load supplies the data instead.
                                        null -> null
                                        is Success -> Success(
                                            result.success.map { item -> item.addChannelFromEvent(event) }
                                        )
                                        is Failure -> result
                                    }
                                )
                            }
                        is ChangeEvent.SafelistedChannelUpdated.Removed ->
                            _state.update {
                                it.copy(
                                    safelistedPlatforms = when (val result = it.safelistedPlatforms) {
                                        null -> null
                                        is Success -> Success(
                                            result.success.map { item -> item.removeChannelFromEvent(event) }
                                        )
                                        is Failure -> result
                                    }
                                )
                            }
                        // An external change can't be patched locally, so the whole list is
                        // refetched and Loading is shown meanwhile.
                        ChangeEvent.SafelistedChannelUpdated.ExternalUpdate -> reloadState()
                    }
                }
        }
    }

    /**
     * Adds the event's channel to this platform locally, without reloading the platforms.
     */
    private fun SafelistedPlatform.addChannelFromEvent(
        event: ChangeEvent.SafelistedChannelUpdated.Added
    ): SafelistedPlatform {
        // The new channel is prepended only to the platform of matching type. For example, a
        // platform with 1 channel goes to 2, and count becomes 2. The limit is left as it was.
        val newChannels = if (type == event.channel.type) {
            listOf(event.channel) + channels
        } else {
            channels
        }
        // count is recomputed from the list size, so after a local patch it follows channels
        // rather than the loaded value.
        return copy(
            count = newChannels.size,
            channels = newChannels
        )
    }

    private fun SafelistedPlatform.removeChannelFromEvent(
        event: ChangeEvent.SafelistedChannelUpdated.Removed
    ): SafelistedPlatform {
        // There is no type check, so every channel with this licenseId is removed from every
        // platform, and count shrinks to match.
        val newChannels = channels
            .filter { it.licenseId != event.licenseId }
        return copy(
            count = newChannels.size,
            channels = newChannels
        )
    }

    /**
     * Result is null while loading, Success with the platform list once loaded, or Failure with
     * the GatewayError.
     */
    private data class State(
        val safelistedPlatforms: Result<List<SafelistedPlatform>, GatewayError>?
    )

    /**
     * Loading has no callbacks; Empty and NonEmpty carry the add and read-more actions; Error
     * carries only retry.
     */
    sealed interface ViewState {
        object Loading : ViewState

        data class Empty(
            val onClickAdd: () -> Unit,
            val addButtonStyleEnabled: Boolean,
            val onClickReadMore: () -> Unit
        ) : ViewState

        data class NonEmpty(
            val safelistedPlatforms: List<PlatformListItem>,
            val onClickAdd: () -> Unit,
            val addButtonStyleEnabled: Boolean,
            val onClickReadMore: () -> Unit
        ) : ViewState

        data class Error(
            val onClickRetry: () -> Unit
        ) : ViewState
    }

    /**
     * onClick takes a nullable controller: MENU items need it to be non-null, and LINK items
     * ignore it.
     */
    data class PlatformListItem(
        val logoResource: Int,
        val title: TextRef,
        val subtitle: TextRef,
        val type: Type,
        val onClick: (ContextMenuController?) -> Unit,
        val platform: Platform
    ) {
        /**
         * MENU items open the channel context menu; LINK items have an empty onClick.
         */
        enum class Type {
            LINK,
            MENU
        }
    }
}
