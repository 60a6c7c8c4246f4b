/*
 * Runs a small state machine for the bottom sheet that names and creates a new playlist:
 * initialize moves it to Entering, a create click moves Entering to Saving, and the result of the
 * creation coroutine moves Saving to Saved or back to Entering. initialize must be called first,
 * because text input and create clicks do nothing until the state is Entering. Every change to the
 * private state flow is mapped into viewState for the UI. On success the playlist is reported to
 * analytics, a close event is pushed and a snackbar may be shown.
 */
package com.alnevel.player.feature.playlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.S3TrackId
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListContext
import com.alnevel.player.playlist.CreatePlaylist
import com.alnevel.player.ui.SnackbarMessage
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.util.EventQueue
import com.alnevel.player.util.Success
import com.alnevel.player.util.logWarn
import com.alnevel.player.util.mapState
import com.alnevel.player.util.mutableEventQueue
import com.ioki.textref.TextRef
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

@HiltViewModel
class NewPlaylistContextMenuViewModel @Inject constructor(
    private val createPlaylist: CreatePlaylist,
    private val playerAnalyticsInteractor: PlayerAnalyticsInteractor,
    private val showSnackbar: ShowSnackbar,
) : ViewModel() {

    /**
     * Holds the single source of truth; the UI only sees the derived viewState.
     */
    private val state = MutableStateFlow<NewPlaylistContextMenuState>(NewPlaylistContextMenuState.Initial)

    /**
     * Recomputed on each state change. For example, a 100-character name in Entering disables the
     * create button and sets inputError, and a name of only spaces shows the clear button but
     * keeps create disabled.
     */
    val viewState: StateFlow<NewPlaylistContextMenuViewState> = state.mapState {
        val isEntering = it is NewPlaylistContextMenuState.Entering
        NewPlaylistContextMenuViewState(
            playlistNameText = it.playlistName,
            isInputEnabled = isEntering,
            showClearButton = isEntering && it.playlistName.isNotEmpty(),
            createButtonEnabled = it.playlistName.isNotBlank() &&
                isEntering && it.playlistName.length < MAX_PLAYLIST_NAME_LENGTH,
            inputError = it.playlistName.takeIf { name -> name.length >= MAX_PLAYLIST_NAME_LENGTH }
                ?.run { TextRef.stringRes(R.string.bottomsheet_new_playlist_textfield_error_too_long) },
            onTextEntered = ::onTextEntered,
            onClickCreate = ::onClickCreate,
        )
    }

    /**
     * Carries one-off events such as closing the sheet, kept apart from the persistent state.
     */
    private val _events = mutableEventQueue<Event>()
    val events: EventQueue<Event> = _events

    /**
     * Any earlier state is overwritten, including Saving or Saved; a non-initial state only causes
     * a warning.
     */
    fun initialize(data: ModalBottomSheet.NewPlaylistContextMenuData) {
        if (state.value != NewPlaylistContextMenuState.Initial) {
            logWarn(TAG, message = "Resetting view model")
        }

        state.value = NewPlaylistContextMenuState.Entering(
            playlistName = data.suggestedName,
            trackId = data.initialTrackId,
            s3TrackId = data.initialS3TrackId,
            originContext = data.originContext,
        )
    }

    /**
     * Input is ignored outside Entering, so typing while a save is in flight cannot change the
     * name being saved.
     */
    fun onTextEntered(text: String) {
        state.update {
            if (it is NewPlaylistContextMenuState.Entering) {
                it.copy(playlistName = text)
            } else {
                it
            }
        }
    }

    /**
     * The move to Saving lets a second click do nothing, because it then finds Saving instead of
     * Entering and leaves the state as is.
     */
    fun onClickCreate() {
        var shouldCreate = false
        val newState = state.updateAndGet {
            if (it is NewPlaylistContextMenuState.Entering && it.playlistName.isNotBlank()) {
                shouldCreate = true
                NewPlaylistContextMenuState.Saving(
                    playlistName = it.playlistName,
                    trackId = it.trackId,
                    s3TrackId = it.s3TrackId,
                    originContext = it.originContext,
                )
            } else {
                it
            }
        }

        if (shouldCreate) {
            newState.run {
                createPlaylist(
                    name = playlistName.trim(),
                    trackId = trackId,
                    s3TrackId = s3TrackId,
                    originTracklist = originContext,
                )
            }
        }
    }

    private fun createPlaylist(
        name: String,
        trackId: Track.Id?,
        s3TrackId: S3TrackId?,
        originTracklist: TrackListContext?,
    ) {
        viewModelScope.launch {
            var event: Event? = null
            var snackbar: SnackbarMessage? = null
            // This calls the injected CreatePlaylist, not the private function of the same
            // name. The track list is empty when no track id was given. The call runs once,
            // outside the state update, whose lambda can run more than once.
            val result = createPlaylist(name, listOfNotNull(trackId))
            if (result is Success) {
                performTracking(
                    playlistId = result.success.id,
                    trackId = trackId,
                    s3TrackId = s3TrackId,
                    originTracklist = originTracklist,
                )

                // A confirmation snackbar appears only when a track was added; it quotes the
                // trimmed name.
                snackbar = trackId?.let {
                    SnackbarMessage(
                        TextRef.stringRes(R.string.general_snackbar_track_added_to, name),
                        isError = false,
                    )
                }
                // Closing the sheet happens only on success.
                event = Event.Close
            } else {
                // On failure the sheet stays open with an error snackbar, and the state falls back
                // to Entering below so the user can retry.
                snackbar = SnackbarMessage(
                    text = TextRef.stringRes(R.string.general_snackbar_unknown_error),
                    isError = true,
                )
            }
            // Only a state that is still Saving moves on; the lambda has no side effects.
            state.updateAndGet { currentState ->
                if (currentState !is NewPlaylistContextMenuState.Saving) {
                    return@updateAndGet currentState
                }

                when (result) {
                    is Success -> {
                        NewPlaylistContextMenuState.Saved(
                            playlistName = currentState.playlistName,
                            trackId = currentState.trackId,
                            s3TrackId = currentState.s3TrackId,
                            originContext = currentState.originContext,
                        )
                    }

                    else -> {
                        NewPlaylistContextMenuState.Entering(
                            playlistName = currentState.playlistName,
                            trackId = currentState.trackId,
                            s3TrackId = currentState.s3TrackId,
                            originContext = currentState.originContext,
                        )
                    }
                }
            }

            // Events and snackbars are sent only after the state update, so the UI sees the final
            // state before it reacts to them.
            event?.let { _events.push(it) }
            snackbar?.let { showSnackbar(it) }
        }
    }

    /**
     * playlistCreated is always reported. The track-added event also needs the origin context and
     * both track ids, so a playlist created without a track sends only the first event.
     */
    private fun performTracking(
        playlistId: PlaylistId,
        trackId: Track.Id?,
        s3TrackId: S3TrackId?,
        originTracklist: TrackListContext?,
    ) {
        playerAnalyticsInteractor.playlistCreated(playlistId)

        if (originTracklist != null && trackId != null && s3TrackId != null) {
            playerAnalyticsInteractor.playlistTrackAdded(
                trackId = trackId,
                s3trackId = s3TrackId,
                trackListContext = originTracklist,
                queueIndex = 0, /* Insertion to new playlist always happens at position zero */
                playlistId = playlistId.toString(),
                playlistType = AnalyticsConstants.PlaylistEntity.PlaylistType.USER,
                projectId = null,
                uiOrigin = AnalyticsConstants.PlaylistTrack.UIOrigin.TRACKLIST_MENU_ADD_BUTTON,
            )
        }
    }

    companion object {
        /**
         * Names of this length or longer disable the create button and show the too-long error.
         */
        private const val MAX_PLAYLIST_NAME_LENGTH = 100
        private const val TAG = "NewPlaylistContextMenuViewModel"
    }
}
