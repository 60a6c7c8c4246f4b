/*
 * Backs the screen where a user enters one channel handle or URL for a single simple platform and
 * safelists it. The private State holds the raw input, the last validation error and a loading
 * flag, and state maps it into a ViewState that adds platform-specific header, icon, label,
 * helper, description and keyboard type from the extension functions at the end. Edits go through
 * onChangeChannelInput, which cleans the text and clears the error. onClickSafelist trims and
 * prefixes the text, sets loading, calls the save use case, then shows the error or pops back, and
 * finally clears loading.
 */
package com.alnevel.player.feature.safelisting

import androidx.annotation.DrawableRes
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.model.Platform
import com.alnevel.player.model.SimplePlatform
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.AddSimpleChannelScreenDestination
import com.alnevel.player.navigation.destinations.SafelistedMultipleChannelsScreenDestination
import com.alnevel.player.navigation.destinations.SafelistedPlatformsScreenDestination
import com.alnevel.player.safelisting.SafelistingError
import com.alnevel.player.safelisting.SaveSimpleSafelistedChannel
import com.alnevel.player.ui.ofMaxLength
import com.alnevel.player.ui.removeLineBreaks
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.ui.trim
import com.alnevel.player.ui.widget.ButtonState
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success
import com.alnevel.player.util.mapState
import com.ioki.textref.TextRef
import com.ramcosta.composedestinations.navigation.popBackStack
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
internal class AddSimpleChannelViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val showSnackbar: ShowSnackbar,
    private val saveSimpleSafelistedChannel: SaveSimpleSafelistedChannel,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * The platform comes from the navigation arguments and stays fixed for the life of this
     * ViewModel, so every platform-dependent value below is constant per screen.
     */
    private val args = AddSimpleChannelScreenDestination.argsFrom(savedStateHandle)

    private val platform: SimplePlatform = args.platform

    private val _state = MutableStateFlow(
        State(
            channelInput = TextFieldValue(),
            validationError = null,
            isLoading = false,
        )
    )

    /**
     * The helper shows the validation error's message as a plain string when one is set, otherwise
     * the platform's assistive text, which is null for Instagram and TikTok. The button is loading
     * while a save runs, otherwise enabled only for non-blank text.
     */
    val state = _state
        .mapState { current ->
            ViewState(
                header = platform.header(),
                channelInput = current.channelInput,
                channelIcon = platform.inputIcon(),
                channelLabel = platform.inputLabel(),
                channelHelper = current.validationError?.displayMessage?.let { TextRef.string(it) } ?: platform.inputAssistive(),
                onChangeChannelInput = ::onChangeChannelInput,
                onClickSafelist = ::onClickSafelist,
                buttonState = if (current.isLoading) {
                    ButtonState.LOADING
                } else {
                    ButtonState.enabled(current.channelInput.text.isNotBlank())
                },
                helperIsError = current.validationError != null,
                description = if (platform is Platform.TIKTOK) {
                    TextRef.stringRes(R.string.screen_add_channel_tiktok_description)
                } else {
                    null
                },
                keyboardType = when (platform) {
                    Platform.WEBSITE -> KeyboardType.Uri
                    Platform.FACEBOOK -> KeyboardType.Uri
                    Platform.PODCAST -> KeyboardType.Uri
                    else -> KeyboardType.Text
                }
            )
        }

    /**
     * Applied to each edit in onChangeChannelInput; the prefix postFormat adds on save is not
     * counted against it.
     */
    private val maxLength = 90

    private fun postFormat(input: TextFieldValue): TextFieldValue {
        return if (platform in setOf(Platform.PODCAST, Platform.WEBSITE)) {
            if (input.text.lowercase().startsWith("http://")) {
                input
            } else if (input.text.lowercase().startsWith("https://")) {
                input
            } else {
                // The input will usually look like "example.com" but we want to give it a default prefix. This will
                // move the TextFieldValue selection a little.
                TextFieldValue(
                    text = "https://${input.text}",
                    selection = TextRange(
                        input.selection.start + "https://".length,
                        input.selection.end + "https://".length,
                    ),
                )
            }
        } else {
            input
        }
    }

    internal fun onClickSafelist() {
        // The save call below reads the text back from state, so this trim-and-prefix update has
        // to happen before the coroutine starts.
        _state.update { it.copy(channelInput = postFormat(it.channelInput.trim()), isLoading = true) }

        viewModelScope.launch {
            val result = saveSimpleSafelistedChannel(
                platform,
                state.value.channelInput.text
            )

            (result as? Failure)?.failure.let {
                when (val failure = it) {
                    is SafelistingError.Validation -> {
                        // The error is stored rather than shown as a snackbar, so it appears as
                        // the field's helper text until the next edit clears it.
                        _state.update { current -> current.copy(validationError = failure) }
                    }
                    SafelistingError.Unknown -> {
                        showSnackbar(R.string.general_snackbar_unknown_error, true)
                    }
                    SafelistingError.Network -> {
                        showSnackbar(R.string.general_snackbar_no_internet_error, true)
                    }
                    null -> {
                        // Nothing to do here.
                    }
                }
            }

            (result as? Success)?.success?.let {
                // The lambda runs with the navigation controller as receiver, so
                // previousBackStackEntry is the screen beneath this one.
                navigator.custom { it.run {
                    // If opened from "multiplechannels" screen, navigate back to it -- otherwise back to safelisted platforms
                    val popUpTo = if (previousBackStackEntry?.destination?.route == SafelistedMultipleChannelsScreenDestination.route) {
                        SafelistedMultipleChannelsScreenDestination
                    } else {
                        SafelistedPlatformsScreenDestination
                    }

                    // With inclusive = false the chosen destination stays and only the screens
                    // above it, including this one, are removed.
                    popBackStack(popUpTo.route, inclusive = false)
                } }
            }

            // Runs after both outcomes, including after navigating away, so the button never stays
            // in the loading state.
            _state.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Line breaks are removed before truncating, so the limit counts only the characters that
     * remain. Any edit clears the validation error, so the helper falls back to the platform's
     * assistive text.
     */
    internal fun onChangeChannelInput(channelInput: TextFieldValue) {
        _state.update {
            it.copy(
                channelInput = channelInput
                    .removeLineBreaks()
                    .ofMaxLength(maxLength),
                validationError = null
            )
        }
    }


    /**
     * Kept private; the UI sees only the derived ViewState.
     */
    private data class State(
        val channelInput: TextFieldValue,
        val validationError: SafelistingError.Validation?,
        val isLoading: Boolean,
    )


    data class ViewState(
        val header: TextRef,
        val channelInput: TextFieldValue,
        @DrawableRes val channelIcon: Int,
        val channelLabel: TextRef,
        val channelHelper: TextRef?,
        val onChangeChannelInput: (TextFieldValue) -> Unit,
        val onClickSafelist: () -> Unit,
        val buttonState: ButtonState,
        val helperIsError: Boolean,
        val description: TextRef?,
        val keyboardType: KeyboardType
    ) {
        /**
         * Chooses which preview variant to build: an empty field or a filled field with an error
         * helper.
         */
        enum class State { INITIAL, VALIDATION_ERROR }

        companion object {
            /** Sample Facebook state for the previews, with the normal or the error helper. */
            fun preview(state: State) = ViewState(
                header = Platform.FACEBOOK.header(),
                channelInput = TextFieldValue(if (state == State.INITIAL) "" else "facebook"),
                channelIcon = Platform.FACEBOOK.inputIcon(),
                channelLabel = Platform.FACEBOOK.inputLabel(),
                channelHelper = if (state == State.INITIAL) Platform.FACEBOOK.inputAssistive() else TextRef.string("Not a valid URL"),
                onChangeChannelInput = {},
                onClickSafelist = {},
                buttonState = ButtonState.enabled(state != State.INITIAL),
                helperIsError = state == State.VALIDATION_ERROR,
                description = null,
                keyboardType = KeyboardType.Uri,
            )
        }
    }
}

/**
 * A null result means no helper is shown unless there is a validation error.
 */
internal fun SimplePlatform.inputAssistive(): TextRef? = when (this) {
    Platform.FACEBOOK -> TextRef.stringRes(R.string.screen_add_channel_facebook_input_help)
    Platform.PODCAST -> TextRef.stringRes(R.string.screen_add_channel_podcast_input_help)
    Platform.WEBSITE -> TextRef.stringRes(R.string.screen_add_channel_website_input_help)
    Platform.INSTAGRAM, Platform.TIKTOK -> null
}

/**
 * Each of these when expressions has no else branch, so the compiler requires them to cover every
 * SimplePlatform, and adding a platform forces an update here.
 */
internal fun SimplePlatform.header(): TextRef = when (this) {
    Platform.INSTAGRAM -> TextRef.stringRes(R.string.screen_add_channel_instagram_header)
    Platform.FACEBOOK -> TextRef.stringRes(R.string.screen_add_channel_facebook_header)
    Platform.TIKTOK -> TextRef.stringRes(R.string.screen_add_channel_tiktok_header)
    Platform.PODCAST -> TextRef.stringRes(R.string.screen_add_channel_podcast_header)
    Platform.WEBSITE -> TextRef.stringRes(R.string.screen_add_channel_website_header)
}

internal fun SimplePlatform.inputLabel(): TextRef = when (this) {
    Platform.INSTAGRAM -> TextRef.stringRes(R.string.screen_add_channel_instagram_input_placeholder)
    Platform.FACEBOOK -> TextRef.stringRes(R.string.screen_add_channel_facebook_input_placeholder)
    Platform.TIKTOK -> TextRef.stringRes(R.string.screen_add_channel_tiktok_input_placeholder)
    Platform.PODCAST -> TextRef.stringRes(R.string.screen_add_channel_podcast_input_placeholder)
    Platform.WEBSITE -> TextRef.stringRes(R.string.screen_add_channel_website_input_placeholder)
}

internal fun SimplePlatform.inputIcon(): Int = when (this) {
    Platform.INSTAGRAM -> R.drawable.ic_platform_instagram
    Platform.FACEBOOK -> R.drawable.ic_platform_facebook
    Platform.TIKTOK -> R.drawable.ic_platform_tiktok
    Platform.PODCAST -> R.drawable.ic_platform_podcast
    Platform.WEBSITE -> R.drawable.ic_platform_web
}
