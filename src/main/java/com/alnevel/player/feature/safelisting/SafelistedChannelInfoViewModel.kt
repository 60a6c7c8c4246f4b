/*
 * Drives the bottom sheet for a single safelisted channel. initialize stores the channel in a
 * nullable state flow, and viewState maps that into the sheet's texts and a remove callback;
 * viewState stays null until initialize runs. Tapping remove opens a confirmation dialog whose
 * confirm action calls removeChannel, which runs the removal in viewModelScope. On success it
 * clears the dialog, emits Close on events and shows a confirmation snackbar; on failure it shows
 * an error snackbar and leaves the dialog in place.
 */
package com.alnevel.player.feature.safelisting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.app.GetResolvedLocale
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.app.Time
import com.alnevel.player.app.dialog.Dialog
import com.alnevel.player.app.dialog.DialogController
import com.alnevel.player.model.Platform
import com.alnevel.player.model.SafelistedChannel
import com.alnevel.player.safelisting.RemoveSafelistedPlatform
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success
import com.alnevel.player.util.mapState
import com.ioki.textref.TextRef
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SafelistedChannelInfoViewModel @Inject constructor(
    private val removeSafelistedPlatform: RemoveSafelistedPlatform,
    private val dialogController: DialogController,
    private val showSnackbar: ShowSnackbar,
    getResolvedLocale: GetResolvedLocale,
    time: Time,
) : ViewModel() {

    /**
     * Null until initialize is called; while null, onClickRemove does nothing and viewState emits
     * null.
     */
    private val state: MutableStateFlow<State?> = MutableStateFlow(null)

    /**
     * The locale and time zone are read once at construction, so later changes to either don't
     * reach this formatter.
     */
    private val dateFormat: DateTimeFormatter = DateTimeFormatter
        .ofLocalizedDate(FormatStyle.MEDIUM)
        .withLocale(getResolvedLocale())
        .withZone(time.timeZone())

    /**
     * Each call replaces the stored channel, so the same instance can show another channel.
     */
    fun initialize(data: ModalBottomSheet.SafelistedChannelContextMenuData) {
        state.value = State(data.channel)
    }

    private fun onClickRemove() {
        // The confirm lambda captures the channel held at click time, so a later initialize
        // doesn't change which channel this dialog removes.
        state.value?.let {
            dialogController.set(
                Dialog.ConfirmRemoveSafelistedChannel(
                    it.channel.title,
                    dateFormat.format(it.channel.validFrom),
                    { removeChannel(it.channel) },
                ),
            )
        }
    }

    private fun removeChannel(c: SafelistedChannel) {
        viewModelScope.launch {
            val result = removeSafelistedPlatform(c.type, c.externalChannelId, c.licenseId)
            // Order on success is dialog cleared, then Close emitted, then snackbar shown.
            if (result is Success) {
                dialogController.set(null)
                // The flow has no replay, so if nothing is collecting at this moment the Close
                // event is dropped; with collectors, the unbounded buffer keeps emit from
                // suspending.
                _events.emit(Event.Close)
                showSnackbar(
                    TextRef.stringRes(R.string.general_dialog_safelist_removal_confirm_notification, c.title),
                    false,
                )
            }
            if (result is Failure) {
                showSnackbar(R.string.general_snackbar_unknown_error, true)
            }
        }
    }

    /**
     * Recomputed on every state change; a null state maps to a null view state.
     */
    val viewState: StateFlow<ViewState?> = state.mapState {
        it?.let {
            val channel = it.channel
            ViewState(
                title = resolveTitle(channel),
                subtitle = TextRef.string(channel.title),
                body1 = TextRef.stringRes(
                    R.string.bottomsheet_safelist_more_info,
                    dateFormat.format(channel.validFrom),
                ),
                body2 = if (channel.type == Platform.YOUTUBE) {
                    TextRef.stringRes(R.string.bottomsheet_safelist_more_info_ytshorts)
                } else {
                    null
                },
                onClickRemove = ::onClickRemove,
            )
        }
    }

    data class ViewState(
        val title: TextRef,
        val subtitle: TextRef,
        val body1: TextRef,
        val body2: TextRef?,
        val onClickRemove: () -> Unit,
    )

    private data class State(
        val channel: SafelistedChannel,
    )

    /**
     * With Int.MAX_VALUE extra capacity the buffer is effectively unbounded, so the SUSPEND policy
     * never triggers in practice.
     */
    private val _events = MutableSharedFlow<Event>(
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )
    val events: Flow<Event> = _events

    sealed interface Event {
        object Close : Event
    }

    /**
     * Exhaustive over Platform, so a new platform value won't compile until it is mapped here; the
     * strings match Platform.asTextRef.
     */
    private fun resolveTitle(channel: SafelistedChannel): TextRef {
        return when (channel.type) {
            Platform.FACEBOOK -> TextRef.stringRes(R.string.screen_safelisted_platforms_facebook)
            Platform.INSTAGRAM -> TextRef.stringRes(R.string.screen_safelisted_platforms_instagram)
            Platform.PODCAST -> TextRef.stringRes(R.string.screen_safelisted_platforms_rss)
            Platform.TIKTOK -> TextRef.stringRes(R.string.screen_safelisted_platforms_tiktok)
            Platform.WEBSITE -> TextRef.stringRes(R.string.screen_safelisted_platforms_web)
            Platform.TWITCH -> TextRef.stringRes(R.string.screen_safelisted_platforms_twitch)
            Platform.YOUTUBE -> TextRef.stringRes(R.string.screen_safelisted_platforms_youtube)
        }
    }
}
