/*
 * Builds the state of the saved-playlists screen by merging several independent streams into one
 * MutableStateFlow and mapping it to a ViewState. Five coroutines started in init each write their
 * own field through state.update: the first playlist load, playlist and like change events,
 * synced-track counts, the playlist currently syncing, and network status. Creating, deleting or
 * renaming a playlist refetches the whole list, while like toggles and entry edits only patch the
 * lengths of playlists already loaded. toViewState then builds the list, with a leading Add item
 * and one row per playlist whose click behaviour depends on connectivity and offline availability.
 */
package com.alnevel.player.feature.saved

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.app.ContextMenuController
import com.alnevel.player.app.GetLocalFeatureSetting
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.model.Playlist
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.LikedSoundsScreenDestination
import com.alnevel.player.navigation.destinations.PlaylistScreenDestination
import com.alnevel.player.network.GetNetworkStatus
import com.alnevel.player.network.NetworkStatus
import com.alnevel.player.offline.GetPlaylistSyncStatus
import com.alnevel.player.offline.PlaylistRepository
import com.alnevel.player.playlist.GeneratePlaylistName
import com.alnevel.player.playlist.GetPlaylists
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.ui.widget.OfflineIconState
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success
import com.alnevel.player.util.asHourMinuteSecondsString
import com.alnevel.player.util.mapState
import com.ioki.textref.TextRef
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
internal class SavedViewModel @Inject constructor(
    private val getNetworkStatus: GetNetworkStatus,
    private val showSnackbar: ShowSnackbar,
    private val getPlaylists: GetPlaylists,
    private val changeEventRepository: ChangeEventRepository,
    private val playlistRepository: PlaylistRepository,
    private val getPlaylistSyncStatus: GetPlaylistSyncStatus,
    private val generatePlaylistName: GeneratePlaylistName,
    internal val navigator: Navigator,
    private val localFeatureSetting: GetLocalFeatureSetting,
) : ViewModel() {

    /**
     * The single source of truth for the screen. Every writer changes it only through update,
     * which retries atomically, so collectors changing different fields at the same time do not
     * overwrite each other's changes.
     */
    internal val state = MutableStateFlow(State(null, emptyMap(), null, true))

    /**
     * Recomputed on every state change, so each click lambda in the ViewState captures
     * connectivity and sync values as they were at the time of mapping.
     */
    val viewState: StateFlow<ViewState> = state.mapState { it.toViewState() }

    init {
        viewModelScope.launch {
            // Until getPlaylists returns, playlists stays as initialised and the view shows
            // Loading if that value is null.
            loadPlaylists()
        }

        viewModelScope.launch {
            // Collected for as long as viewModelScope lives. Only like toggles and playlist events
            // change state; every other event is ignored.
            changeEventRepository.changes.collect { change ->
                when (change) {
                    is ChangeEvent.LikeToggled -> handleLikeToggle(change)
                    is ChangeEvent.Playlist -> handlePlaylistEvent(change)
                    else -> {
                        // Not handled or irrelevant
                    }
                }
            }
        }

        viewModelScope.launch {
            // A Success replaces the whole count map. A Failure keeps the last known counts, so
            // offline icons do not flicker away.
            playlistRepository.getSyncedTracksCountByPlaylists()
                .collect { syncedTracksCountByPlaylists ->
                    when (syncedTracksCountByPlaylists) {
                        is Success -> {
                            state.update { it.copy(playlistsSyncedTracksCount = syncedTracksCountByPlaylists.success) }
                        }

                        is Failure -> {
                            // NoOp
                        }
                    }
                }
        }

        viewModelScope.launch {
            // A null status clears syncingPlaylistId, so no row shows the Downloading icon.
            getPlaylistSyncStatus().collect { syncStatus ->
                state.update { it.copy(syncingPlaylistId = syncStatus?.playlistId) }
            }
        }

        viewModelScope.launch {
            // Any status other than Available counts as offline, which disables the Add item, the
            // liked row and user playlists that are not synced.
            getNetworkStatus().collect { status ->
                state.update { it.copy(isNetworkOnline = status == NetworkStatus.Available) }
            }
        }
    }

    internal suspend fun handlePlaylistEvent(change: ChangeEvent.Playlist) {
        when (change) {
            is ChangeEvent.PlaylistCreated -> {
                // Navigation happens before the reload, so it does not wait for the fetch. Because
                // this suspends inside the change collector, no further change event is handled
                // until loadPlaylists returns.
                navigator.navigate(PlaylistScreenDestination.invoke(playlistId = change.playlistId))
                loadPlaylists()
            }

            is ChangeEvent.PlaylistDeleted -> {
                loadPlaylists()
            }

            is ChangeEvent.PlaylistRenamed -> {
                loadPlaylists()
            }

            is ChangeEvent.PlaylistOfflineSync -> {
                // Playlists are not reloaded for offline sync events
            }

            is ChangeEvent.PlaylistEntryUpdate -> {
                // Entry edits patch the cached lengths in place instead of refetching the list.
                handleEntryChangeEvent(change)
            }
        }
    }

    private fun handleEntryChangeEvent(change: ChangeEvent.PlaylistEntryUpdate) {
        // Only a loaded Standard playlist whose id matches is changed. If playlists is Failure or
        // null, the event is dropped without effect.
        state.update { state ->
            state.copy(
                playlists = when (val playlists = state.playlists) {
                    is Success -> Success(
                        playlists.success.map { playlist ->
                            if (playlist.id == change.playlistId && playlist is Playlist.Standard) {
                                when (change) {
                                    is ChangeEvent.PlaylistEntriesAdded -> {
                                        // addTrack is applied once per entry. For example, three
                                        // added entries make three chained addTrack calls, each
                                        // with that entry's track length.
                                        change.entries.fold(playlist) { acc, entry ->
                                            acc.addTrack(entry.track.length)
                                        }
                                    }
                                    is ChangeEvent.PlaylistEntryDeleted -> {
                                        // The removed length comes from the event itself, because
                                        // the deleted entry is no longer available to read.
                                        playlist.removeTrack(change.trackLength)
                                    }
                                    is ChangeEvent.PlaylistEntryDeleteRequested -> {
                                        // no change to playlist length
                                        playlist
                                    }
                                    is ChangeEvent.PlaylistEntryDeleteUndo -> {
                                        // no change to playlist length
                                        playlist
                                    }
                                }
                            } else {
                                playlist
                            }
                        }
                    )

                    is Failure -> playlists

                    null -> null
                }
            )
        }
    }

    internal fun handleLikeToggle(change: ChangeEvent.LikeToggled) {
        // Updates every Liked playlist in the loaded list, and only when playlists is a Success.
        // Toggles that arrive while loading or after a failure are dropped.
        state.update { state ->
            state.copy(
                playlists = when (val playlists = state.playlists) {
                    is Success -> Success(
                        playlists.success.map { playlist ->
                            if (playlist is Playlist.Liked) {
                                // like true adds the track's length to the liked playlist; false
                                // removes it.
                                if (change.like) {
                                    /*
                                    Update liked playlist with new track length.
                                     */

                                    playlist.addTrack(change.track.length)
                                } else {
                                    /*
                                    Update liked playlist with removed track length.
                                     */

                                    playlist.removeTrack(change.track.length)
                                }
                            } else {
                                playlist
                            }
                        }
                    )

                    is Failure -> playlists

                    null -> null
                }
            )
        }
    }

    internal suspend fun loadPlaylists() {
        // Replaces playlists with whatever result comes back, so a Failure switches the view to
        // Error even if a list was shown before.
        state.update { it.copy(playlists = getPlaylists()) }
    }

    private fun State.toViewState(): ViewState = when (val playlists = playlists) {
        is Success -> {
            val playlistItems: List<SavedPlaylistItem> = playlists.success.map { playlist ->
                val playlistSyncedTracksCount: Int? =

                    playlistsSyncedTracksCount[playlist.id]

                // The synced count is capped at the track count, so 12 synced of 10 counts as 10
                // and the row is shown as fully available. The count is null when the map has no
                // entry for this playlist.
                playlist.toSavedPlaylistItem(
                    playlistSyncedTracksCount?.coerceAtMost(playlist.trackCount),
                    syncingPlaylistId == playlist.id,
                    isNetworkOnline
                )
            }
            // The Add item is always first. When offline, its click shows the no-internet snackbar
            // instead of opening the bottom sheet.
            ViewState.Loaded(
                listOf(
                    SavedPlaylistItem.Add(
                        if (isNetworkOnline) {
                            ::showBottomSheet
                        } else {
                            { showNoInternetSnackbar() }
                        },
                        isNetworkOnline
                    )
                ) + playlistItems
            )
        }

        is Failure -> ViewState.Error(
            TextRef.stringRes(R.string.general_content_load_error),
            onClickRetry = {
                viewModelScope.launch {
                    // No Loading state is set here, so the Error view stays until the new result
                    // replaces it.
                    loadPlaylists()
                }
            }
        )

        null -> ViewState.Loading
    }

    internal fun showBottomSheet(contextMenuController: ContextMenuController) {
        // Only names of Standard playlists are passed to the name generator; the Liked playlist is
        // excluded. If the list is not loaded, an empty list is passed.
        val playlistsAll = when (val playlists = state.value.playlists) {
            is Success -> playlists.success
                .filterIsInstance<Playlist.Standard>()
                .map { playlist -> playlist.name }

            is Failure -> {
                emptyList()
            }

            null -> emptyList()
        }
        val newPlaylistName: String = generatePlaylistName(playlistsAll)
        contextMenuController.show(ModalBottomSheet.NewPlaylistContextMenuData(newPlaylistName, null, null, null))
    }

    private fun Playlist.toSavedPlaylistItem(
        playlistSyncedTracksCount: Int?,
        isPlaylistSyncing: Boolean,
        isNetworkOnline: Boolean,
    ) = run {
        // Shows the plain track count when there is no sync information or every track is synced.
        // Otherwise it shows the synced and total counts together, for example 4 synced of 10.
        val trackCountRef = if (playlistSyncedTracksCount == null || playlistSyncedTracksCount == trackCount) {
            TextRef.pluralsRes(R.plurals.general_amount_tracks, trackCount, trackCount)
        } else {
            TextRef.pluralsRes(
                R.plurals.screen_saved_playlist_row_subtitle_offline_track_count,
                playlistSyncedTracksCount,
                playlistSyncedTracksCount,
                trackCount
            )
        }
        // The duration is appended only to non-empty playlists, giving a count, a bullet and the
        // length. An empty playlist shows just its count text.
        val subtitle = if (trackCount > 0) {
            TextRef.string("%s • %s", trackCountRef, length.asHourMinuteSecondsString())
        } else {
            trackCountRef
        }

        when (this) {
            is Playlist.Liked -> {
                SavedPlaylistItem.LikedSounds(
                    subtitle = subtitle,
                    onClick = {
                        if (isNetworkOnline) {
                            // Liked sounds always need the network here; their sync status is not
                            // checked.
                            navigator.navigate(LikedSoundsScreenDestination)
                        } else {
                            showNoInternetSnackbar()
                        }
                    },
                    isNetworkOnline
                )
            }

            is Playlist.Standard -> {
                // An icon appears only when the map holds a synced count for this playlist.
                // Syncing takes precedence; otherwise a full count means Available and anything
                // less means Pending. For example, 0 synced of 5 shows Pending.
                val offlineIconState: OfflineIconState? = playlistSyncedTracksCount?.let {
                    when {
                        isPlaylistSyncing -> OfflineIconState.Downloading
                        it == trackCount -> OfflineIconState.Available
                        else -> OfflineIconState.Pending
                    }
                }

                /*
                User playlist can be clicked when it is available for offline playback,
                OR when we have internet connection.
                 */
                val playlistCanBeClicked = offlineIconState != null || state.value.isNetworkOnline

                // enabled mirrors playlistCanBeClicked. A disabled row still gets the snackbar
                // lambda as its click handler.
                SavedPlaylistItem.UserPlaylist(
                    title = TextRef.string(name),
                    subtitle = subtitle,
                    playlistImageId = id,
                    playlistImageName = name,
                    offlineIcon = offlineIconState,
                    onClick = if (playlistCanBeClicked) {
                        { navigator.navigate(PlaylistScreenDestination(playlistId = id)) }
                    } else {
                        { showNoInternetSnackbar() }
                    },
                    enabled = playlistCanBeClicked
                )
            }
        }
    }

    internal fun showNoInternetSnackbar() {
        // Shared by the Add item, the liked row and user playlists that cannot be opened offline.
        showSnackbar(R.string.general_snackbar_no_internet_error, true)
    }
}
