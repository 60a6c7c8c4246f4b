/*
 * Drives a screen that searches YouTube channels by typed text, lets the user pick one result and
 * saves that pick as safelisted. Every text edit goes through onQueryTextChanged, which updates
 * the private State and also feeds continuousSearchFlow. A collector started in init throttles
 * that text, runs the search and stores the query paired with its result back into State.
 * viewState turns State into one of three screen variants. Saving needs a selected channel;
 * success emits a navigate-back event, and each failure either sets inline error text or shows a
 * snackbar.
 */
package com.alnevel.player.feature.safelisting

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.model.YoutubeChannel
import com.alnevel.player.safelisting.SafelistingError
import com.alnevel.player.safelisting.SaveSafelistedYoutubeChannel
import com.alnevel.player.safelisting.SearchYoutubeChannels
import com.alnevel.player.ui.removeLineBreaks
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.ui.widget.ButtonState
import com.alnevel.player.util.Failure
import com.alnevel.player.util.FormatNumberCompact
import com.alnevel.player.util.Success
import com.alnevel.player.util.mapState
import com.ioki.textref.TextRef
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

/**
 * Opt-in is required for sample in the search pipeline.
 */
@OptIn(FlowPreview::class)
@HiltViewModel
class AddYoutubeChannelViewModel @Inject constructor(
    private val searchYoutubeChannels: SearchYoutubeChannels,
    private val formatNumberCompact: FormatNumberCompact,
    private val saveSafelistedYoutubeChannel: SaveSafelistedYoutubeChannel,
    private val showSnackbar: ShowSnackbar,
) : ViewModel() {
    /**
     * Single source of truth; viewState is derived from it, so every change to the screen goes
     * through stateFlow.update.
     */
    private val stateFlow = MutableStateFlow(
        State(
            query = TextFieldValue(),
            lastQueryAndResult = null,
            selectedChannel = null,
            loadingSafelisting = false,
            errorText = null,
        ),
    )

    /**
     * replay = 1 lets a collector that subscribes after the save still receive the event, and the
     * extra buffer keeps tryEmit from failing while a collector is slow.
     */
    private val _navigateBackEvents = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 1)
    val navigateBackEvents: Flow<Unit> = _navigateBackEvents

    /**
     * Holds the raw untrimmed text; as a StateFlow it drops an emission equal to the current
     * value.
     */
    private val continuousSearchFlow = MutableStateFlow("")

    init {
        // Blank text never reaches the search, so clearing relies on onQueryTextChanged resetting
        // results. sample forwards only the latest text per 500 ms window: typing "ab" then "abc"
        // inside one window searches "abc" alone. Pairing the query with its result lets
        // NoChannelsFound name the text that found nothing.
        continuousSearchFlow
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .distinctUntilChanged()
            .sample(500.milliseconds)
            .map { q -> q to searchYoutubeChannels(q) }
            .onEach { queryAndResult ->
                stateFlow.update { it.copy(lastQueryAndResult = queryAndResult) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Branch order sets priority: a selected channel wins over a blank query, which wins over
     * search results.
     */
    val viewState: StateFlow<ViewState> = stateFlow.mapState { state ->
        when {
            // The button is disabled only while a save is in flight.
            state.selectedChannel != null -> {
                ViewState.NotSearching(
                    searchBar = createSearchBar(state),
                    safelistButtonState = if (state.loadingSafelisting) ButtonState.LOADING else ButtonState.ENABLED,
                    safelistOnClick = ::onSafelistClicked,
                )
            }

            // Nothing is selected here, so the button is disabled and its click does nothing.
            state.query.text.isBlank() -> {
                ViewState.NotSearching(
                    searchBar = createSearchBar(state),
                    safelistButtonState = ButtonState.DISABLED,
                    safelistOnClick = {},
                )
            }

            else -> {
                val lastQueryAndResult = state.lastQueryAndResult
                // A result whose success list is null or empty counts as no channels found.
                if (lastQueryAndResult != null && lastQueryAndResult.second.success.orEmpty().isEmpty()) {
                    ViewState.NoChannelsFound(
                        searchBar = createSearchBar(state),
                        searchText = lastQueryAndResult.first,
                    )
                } else {
                    // Also reached when text is typed but no search has finished, giving an empty
                    // list.
                    ViewState.ChannelsFound(
                        searchBar = createSearchBar(state),
                        channels = state.lastQueryAndResult?.second?.success.orEmpty().map { channel ->
                            ViewState.ChannelsFound.ChannelItem(
                                key = channel.channelId.value,
                                imageUrl = channel.thumbnailUrl,
                                title = channel.title,
                                subtitle = createChannelSubtitle(channel),
                                onClick = { onClickChannel(channel) },
                            )
                        },
                    )
                }
            }
        }
    }

    /**
     * The clear button exists only for non-empty text; it routes through onQueryTextChanged so the
     * blank branch resets results, selection and error together.
     */
    private fun createSearchBar(state: State) = SearchBar(
        imageUrl = state.selectedChannel?.thumbnailUrl,
        query = state.query,
        clearOnClick = if (state.query.text.isNotEmpty()) {
            { onQueryTextChanged(TextFieldValue()) }
        } else null,
        errorText = state.errorText,
        onTextChange = ::onQueryTextChanged,
    )

    /**
     * Does not emit to continuousSearchFlow, so picking a channel starts no new search.
     */
    private fun onClickChannel(channel: YoutubeChannel) {
        stateFlow.update {
            it.copy(
                query = it.query.copy(
                    text = channel.title,
                    selection = TextRange(Int.MAX_VALUE),
                ),
                selectedChannel = channel,
            )
        }
    }

    /**
     * The subscriber count is cast to Int only to pick the plural form, while the
     * compact-formatted value is what is shown.
     */
    private fun createChannelSubtitle(channel: YoutubeChannel): TextRef {
        val subscribersText = TextRef.pluralsRes(
            R.plurals.screen_add_channel_youtube_channel_subscribers,
            channel.subscriberCount.toInt(),
            formatNumberCompact(channel.subscriberCount),
        )
        val videosText = TextRef.pluralsRes(
            R.plurals.screen_add_channel_youtube_channel_videos,
            channel.videoCount,
            channel.videoCount,
        )
        // Joins the two localized parts with a bullet separator.
        return TextRef.string("%s • %s", subscribersText, videosText)
    }

    private fun onQueryTextChanged(textFieldValue: TextFieldValue) {
        // Line breaks are stripped before the text is either searched or stored.
        val newTextFieldValue = textFieldValue.removeLineBreaks()
        continuousSearchFlow.tryEmit(newTextFieldValue.text)

        stateFlow.update { state ->
            when {
                // Blank text resets results, selection and error.
                newTextFieldValue.text.isBlank() -> {
                    state.copy(
                        query = newTextFieldValue,
                        lastQueryAndResult = null,
                        selectedChannel = null,
                        errorText = null,
                    )
                }
                // cancel selection if the user starts typing something other than the title of the selected channel
                newTextFieldValue.text != state.query.text -> {
                    // Previous results stay, so the list remains visible while the new search is
                    // pending.
                    state.copy(
                        query = newTextFieldValue,
                        selectedChannel = null,
                        errorText = null,
                    )
                }
                else -> {
                    // Same text, with only the cursor or selection changed, keeps the selected
                    // channel.
                    state.copy(
                        query = newTextFieldValue,
                    )
                }
            }
        }
    }

    private fun onSafelistClicked() {
        // The return inside the inline lambda exits onSafelistClicked, so a click with no
        // selection or while saving does nothing. Check and set happen in one atomic update, which
        // blocks double submission.
        val currentState = stateFlow.updateAndGet { state ->
            if (state.selectedChannel == null || state.loadingSafelisting) return
            state.copy(loadingSafelisting = true)
        }

        viewModelScope.launch {
            // Uses the snapshot, whose selectedChannel the guard above ensured is non-null.
            val saveResult = saveSafelistedYoutubeChannel(
                channelId = currentState.selectedChannel!!.channelId.value,
                title = currentState.selectedChannel.title,
                thumbnail = currentState.selectedChannel.thumbnailUrl.value,
            )

            // errorText is set only for validation failures; otherwise it is cleared, success
            // included.
            stateFlow.update { state ->
                state.copy(
                    loadingSafelisting = false,
                    errorText = (saveResult.failure as? SafelistingError.Validation)?.displayMessage,
                )
            }

            when {
                saveResult is Success -> {
                    _navigateBackEvents.tryEmit(Unit)
                }

                // Network and unknown errors show a snackbar, while validation errors appear
                // inline through errorText.
                saveResult is Failure -> when (saveResult.failure) {
                    SafelistingError.Network -> showSnackbar(R.string.general_snackbar_no_internet_error, true)
                    SafelistingError.Unknown -> showSnackbar(R.string.general_snackbar_unknown_error, true)
                    is SafelistingError.Validation -> {}
                }
            }
        }
    }
}
