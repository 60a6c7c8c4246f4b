/*
 * Drives the edit-playlist bottom sheet through one MutableStateFlow that moves between Initial,
 * Loaded (with a Context sub-step) and Editing. initialize loads the playlist's sync status into
 * Loaded, and the click handlers move the flow between states. viewState is derived from that flow
 * and carries callbacks back into the handlers, so the UI keeps no state of its own. Slow work
 * runs in viewModelScope: delete and the offline toggles use a Processing context, and rename uses
 * a loading flag, which lock the controls. When it finishes, the menu returns to Start, Close is
 * pushed on events, or an error snackbar shows.
 */
package com.alnevel.player.feature.playlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.app.GetLocalFeatureSetting
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.OfflineSettingsScreenDestination
import com.alnevel.player.offline.IsOnWifi
import com.alnevel.player.offline.OfflinePlaylistSyncer
import com.alnevel.player.playlist.DeletePlaylist
import com.alnevel.player.playlist.RenamePlaylist
import com.alnevel.player.storage.UserPreferences
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.util.EventQueue
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success
import com.alnevel.player.util.logDebug
import com.alnevel.player.util.mapState
import com.alnevel.player.util.mutableEventQueue
import com.ioki.textref.TextRef
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

private const val TAG = "EditPlaylistContextMenuViewModel"

/**
 * View model for the edit playlist context menu bottom sheet.
 */
@HiltViewModel
class EditPlaylistContextMenuViewModel @Inject constructor(
    private val renamePlaylist: RenamePlaylist,
    private val deletePlaylist: DeletePlaylist,
    private val showSnackbar: ShowSnackbar,
    private val syncShenanigansService: OfflinePlaylistSyncer,
    private val getLocalFeatureSetting: GetLocalFeatureSetting,
    private val isOnWifi: IsOnWifi,
    private val userPreferences: UserPreferences,
    private val navigator: Navigator
) : ViewModel() {
    /**
     * Single source of truth. Every handler changes it through update or updateAndGet with a type
     * check, so a coroutine that finishes after the state has switched type leaves it alone
     * instead of overwriting it.
     */
    private val state = MutableStateFlow<State>(State.Initial)

    /**
     * Recomputed from state on each change. The Loaded and Editing mappings build fresh callback
     * lambdas every time.
     */
    val viewState: StateFlow<ViewState> = state.mapState { state ->
        when (state) {
            State.Initial -> ViewState.Initial
            is State.Loaded -> createLoadedViewState(state)
            is State.Editing -> createRenameViewstate(state)
        }
    }

    /**
     * One-shot events for the UI. Close is pushed after a successful rename or delete, on cancel
     * rename, and when leaving for offline settings.
     */
    private val _events = mutableEventQueue<Event>()
    val events: EventQueue<Event> = _events

    /**
     * The sync lookup runs in a coroutine, so state stays Initial until it returns. A repeat call
     * replaces any earlier state with a fresh Loaded at Start.
     */
    fun initialize(data: ModalBottomSheet.EditPlaylistContextMenuData) {
        logDebug(TAG, "Resetting playlist context menu")
        viewModelScope.launch {
            val syncedResult = syncShenanigansService.isSyncEnabled(data.playlist.id)
            // A failed lookup is treated as not synced, so the toggle shows unchecked.
            val synced = when (syncedResult) {
                is Success -> syncedResult.success
                is Failure -> {
                    val err = syncedResult.failure
                    false
                }
            }
            state.value = State.Loaded(
                data.playlist,
                offlineChecked = synced,
                context = State.Loaded.Context.Start
            )
        }
    }

    private fun createLoadedViewState(state: State.Loaded): ViewState.Loaded {
        // Each context maps to at most one dialog. The untoggle dialog stays up while
        // ProcessingOfflineUntoggle runs. The delete dialog stays up with its button disabled
        // during ProcessingDelete, which blocks a second confirm.
        val dialog: ViewState.PopupDialog? = when (state.context) {
            State.Loaded.Context.Start,
            State.Loaded.Context.ProcessingOfflineToggle -> null
            State.Loaded.Context.OfflineUntoggleConfirmation,
            State.Loaded.Context.ProcessingOfflineUntoggle -> ViewState.OfflineUntoggleConfirmation(
                { onClickConfirmUntoggle() },
                { onClickCancelUntoggle() }
            )
            State.Loaded.Context.DeleteConfirmation,
            State.Loaded.Context.ProcessingDelete -> ViewState.DeletePlaylistConfirmation(
                buttonEnabled = state.context == State.Loaded.Context.DeleteConfirmation,
                { onClickConfirmDelete() },
                { returnToLoadedStart() }
            )
            // Reached only after sync was enabled with the Wi-Fi-only preference set while off
            // Wi-Fi. Going to settings resets the context first, then closes the sheet and
            // navigates.
            State.Loaded.Context.SyncOnWifiConfirmation -> ViewState.MobileDataSyncWarning(
                onClickDismiss = { returnToLoadedStart() },
                onClickGoToSettings = {
                    returnToLoadedStart()
                    _events.push(Event.Close)
                    navigator.navigate(OfflineSettingsScreenDestination)
                }
            )
        }
        // Row taps act only at Start and invert the current checked value. During any dialog or
        // processing step the row gets no handler, and the switch is disabled too.
        val offlineRowInteraction =
            if (state.context == State.Loaded.Context.Start) {
                { onClickOfflineToggle(!state.offlineChecked) }
            } else {
                null
            }

        return ViewState.Loaded(
            playlistName = state.playlist.name,
            offlineIsChecked = state.offlineChecked,
            offlineToggleEnabled = state.context == State.Loaded.Context.Start,
            popupDialog = dialog,
            onOfflineToggleChecked = { toggle: Boolean -> onClickOfflineToggle(toggle) },
            onClickOfflineToggleRow = offlineRowInteraction,
            onClickDelete = { onClickDelete() },
            onClickRename = { onClickRename() }
        )
    }

    /**
     * Names of 100 characters or more disable save and show the too-long error: 99 characters can
     * be saved, 100 cannot. A whitespace-only name keeps the clear button but disables save. Every
     * control is locked while loading is true.
     */
    private fun createRenameViewstate(state: State.Editing): ViewState.RenamePlaylist =
        ViewState.RenamePlaylist(
            isInputEnabled = !state.loading,
            showClearButton = !state.loading && state.newPlaylistName.isNotEmpty(),
            saveButtonEnabled = !state.loading && state.newPlaylistName.isNotBlank()
                && state.newPlaylistName.length < 100,
            newPlaylistName = state.newPlaylistName,
            onTextEntered = { onTextEntered(it) },
            inputError = if (state.newPlaylistName.length >= 100) {
                TextRef.stringRes(R.string.bottomsheet_new_playlist_textfield_error_too_long)
            } else {
                null
            },
            onClickSaveRename = { onClickSaveRename() },
            onClickCancelRename = { onClickCancelRename() }
        )

    /**
     * Editing keeps only the playlist id and the edited text, seeded with the current name. The
     * loaded playlist is dropped, so only a new initialize brings the menu back.
     */
    internal fun onClickRename() {
        state.update { state ->
            if (state is State.Loaded) {
                State.Editing(
                    newPlaylistName = state.playlist.name,
                    loading = false,
                    playlistId = state.playlist.id
                )
            } else {
                state
            }
        }
    }

    /**
     * Typing is ignored outside Editing. No length check happens here, because the limit is
     * enforced only through the view state.
     */
    internal fun onTextEntered(newName: String) {
        state.update { state ->
            if (state is State.Editing) {
                state.copy(newPlaylistName = newName)
            } else {
                state
            }
        }
    }

    /**
     * Editing holds no Loaded state to return to, so cancel closes the whole sheet.
     */
    internal fun onClickCancelRename() {
        _events.push(Event.Close)
    }

    internal fun onClickSaveRename() {
        // The id and name are captured inside the same atomic update that sets loading, so the
        // save uses exactly the text that was locked. Outside Editing the pair stays null and
        // nothing is saved.
        var newName: Pair<PlaylistId, String>? = null
        state.update { state ->
            if (state is State.Editing) {
                newName = state.playlistId to state.newPlaylistName
                state.copy(loading = true)
            } else {
                state
            }
        }
        newName?.let { savePlaylist(it.first, it.second) }
    }

    /**
     * On success loading stays true while the sheet closes. On failure the input unlocks so the
     * user can retry, and an error snackbar shows.
     */
    private fun savePlaylist(playlistId: PlaylistId, newPlaylistName: String) {
        viewModelScope.launch {
            val result = renamePlaylist(playlistId, newPlaylistName)
            if (result is Success) {
                _events.push(Event.Close)
            } else {
                state.update { state ->
                    if (state is State.Editing) {
                        state.copy(loading = false)
                    } else {
                        state
                    }
                }

                showSnackbar(R.string.general_snackbar_unknown_error, isError = true)
            }
        }
    }

    /**
     * Turning on is optimistic: the switch shows checked and the context moves to
     * ProcessingOfflineToggle before sync is enabled. Turning off only opens the confirmation
     * dialog, and the real unsync waits for onClickConfirmUntoggle.
     */
    internal fun onClickOfflineToggle(toggle: Boolean) {
        if (toggle) {
            val newState = state.updateAndGet {
                if (it is State.Loaded)
                    it.copy(
                        offlineChecked = true,
                        context = State.Loaded.Context.ProcessingOfflineToggle
                    )
                else
                    it
            }
            viewModelScope.launch {
                // If the menu was not loaded, the update did nothing and there is no playlist to
                // sync.
                if (newState !is State.Loaded) return@launch
                // trigger playlist sync
                val result = syncShenanigansService.enablePlaylistSync(newState.playlist)
                // On failure the optimistic check is undone, an error snackbar shows, and the
                // context goes back to Start.
                if (result is Failure) {
                    val error = result.failure
                    state.update {
                        if (it is State.Loaded) {
                            it.copy(offlineChecked = false)
                        } else {
                            it
                        }
                    }

                    showSnackbar(R.string.general_snackbar_unknown_error, isError = true)
                    returnToLoadedStart()
                    return@launch
                }

                // With the Wi-Fi-only preference set, the current value of isOnWifi decides
                // between returning to Start and showing the mobile data warning. Without the
                // preference the menu just returns to Start.
                if (userPreferences.isOfflineOnlySyncOnWifi()) {
                    val onWifi = isOnWifi().first()
                    if (onWifi) {
                        returnToLoadedStart()
                    } else {
                        state.update {
                            if (it is State.Loaded) {
                                it.copy(context = State.Loaded.Context.SyncOnWifiConfirmation)
                            } else {
                                it
                            }
                        }
                    }
                } else {
                    returnToLoadedStart()
                }
            }
        } else {
            state.update {
                if (it is State.Loaded) {
                    it.copy(context = State.Loaded.Context.OfflineUntoggleConfirmation)
                } else {
                    it
                }
            }
        }
    }

    internal fun onClickConfirmUntoggle() {
        // started is reset in the else branch because updateAndGet may rerun its lambda, and the
        // flag must match the run that was applied. The guard on OfflineUntoggleConfirmation means
        // a second tap sees ProcessingOfflineUntoggle and starts no second unsync.
        var started = false
        val offlineStatus = state.updateAndGet { state ->
            if (state is State.Loaded && state.context == State.Loaded.Context.OfflineUntoggleConfirmation) {
                started = true
                state.copy(
                    offlineChecked = false,
                    context = State.Loaded.Context.ProcessingOfflineUntoggle
                )
            } else {
                started = false
                state
            }
        }
        if (started && offlineStatus is State.Loaded) {
            viewModelScope.launch {
                val result = syncShenanigansService.unsyncPlaylist(offlineStatus.playlist.id)
                // A failed unsync restores the checked switch. Either way the context returns to
                // Start.
                if (result is Failure) {
                    state.update { state ->
                        if (state is State.Loaded) {
                            state.copy(offlineChecked = true)
                        } else {
                            state
                        }
                    }
                    showSnackbar(R.string.general_snackbar_unknown_error, isError = true)
                }
                returnToLoadedStart()
            }
        }
    }

    /**
     * Closes the untoggle dialog only before processing begins. Once the untoggle is confirmed,
     * cancel does nothing.
     */
    internal fun onClickCancelUntoggle() {
        state.update { state ->
            if (state is State.Loaded && state.context == State.Loaded.Context.OfflineUntoggleConfirmation) {
                state.copy(
                    context = State.Loaded.Context.Start
                )
            } else {
                state
            }
        }
    }

    /**
     * Opens the delete dialog from any Loaded context.
     */
    internal fun onClickDelete() {
        state.update { state ->
            if (state is State.Loaded) {
                state.copy(context = State.Loaded.Context.DeleteConfirmation)
            } else {
                state
            }
        }
    }

    internal fun onClickConfirmDelete() {
        // Only a tap in DeleteConfirmation captures the id and moves to ProcessingDelete, so
        // repeated taps start a single delete.
        var id: PlaylistId? = null
        state.update { state ->
            if (state is State.Loaded && state.context == State.Loaded.Context.DeleteConfirmation) {
                id = state.playlist.id
                state.copy(context = State.Loaded.Context.ProcessingDelete)
            } else {
                state
            }
        }

        val playlistId = id
        if (playlistId != null) {
            doDeletePlaylist(playlistId)
        }

    }

    /**
     * After success Close is pushed and the context still resets to Start. Failure shows a
     * snackbar and returns to the menu.
     */
    private fun doDeletePlaylist(id: PlaylistId) {
        viewModelScope.launch {
            val result = deletePlaylist(id)
            if (result is Success) {
                _events.push(Event.Close)
            } else {
                showSnackbar(R.string.general_snackbar_unknown_error, isError = true)
            }

            returnToLoadedStart()
        }
    }

    /**
     * Clears any dialog or processing step but keeps the playlist and checked value. It does
     * nothing in Initial or Editing.
     */
    internal fun returnToLoadedStart() {
        state.update { state ->
            if (state is State.Loaded) {
                state.copy(context = State.Loaded.Context.Start)
            } else {
                state
            }
        }
    }
}
