/*
 * Drives the playlist screen by keeping one mutable State and combining it with the audio player's
 * state into a ViewState that the UI observes. The init block starts several coroutines that each
 * write one part of State: change events for this playlist, pager entries, network status, the
 * offline-sync flag, the synced-track count and sync progress. refresh loads the playlist with a
 * user-playlist context, reloads the pager and fetches recommendations. Change events patch State
 * through compare-and-set loops. Download results are turned into dialogs or snackbars.
 */
package com.alnevel.player.feature.playlist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.app.ContextMenuController
import com.alnevel.player.app.GetClientFlags
import com.alnevel.player.app.GetLocalFeatureSetting
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.app.dialog.Dialog
import com.alnevel.player.app.dialog.DialogController
import com.alnevel.player.model.AppError
import com.alnevel.player.model.ClientFlags
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Playlist
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.Queue
import com.alnevel.player.model.RecommendedByPlaylistContext
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListId
import com.alnevel.player.model.UserPlaylistContext
import com.alnevel.player.model.toQueue
import com.alnevel.player.model.tracks
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.PlaylistScreenDestination
import com.alnevel.player.network.GetNetworkStatus
import com.alnevel.player.network.NetworkStatus
import com.alnevel.player.offline.GetPlaylistSyncStatus
import com.alnevel.player.offline.OfflinePlaylistSyncer
import com.alnevel.player.offline.PlaylistRepository
import com.alnevel.player.player.PlayTrack
import com.alnevel.player.player.ReadableAudioPlayer
import com.alnevel.player.playlist.CreatePlaylistPager
import com.alnevel.player.playlist.GetPlaylist
import com.alnevel.player.recommender.RecommendTracksByPlaylist
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.tracks.StartTrackDownloadError
import com.alnevel.player.tracks.TriggerDownloadsLeftDialog
import com.alnevel.player.tracks.TriggerNoDownloadsLeftDialog
import com.alnevel.player.ui.CreateTrackViews
import com.alnevel.player.ui.SnackbarMessage
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.ui.widget.OfflineIconState
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.mapState
import com.ioki.textref.TextRef
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
internal class PlaylistViewModel @Inject constructor(
    private val getPlaylist: GetPlaylist,
    private val changeEventRepository: ChangeEventRepository,
    private val playlistRepository: PlaylistRepository,
    private val getPlaylistSyncStatus: GetPlaylistSyncStatus,
    createPager: CreatePlaylistPager,
    audioPlayer: ReadableAudioPlayer,
    internal val playTrack: PlayTrack,
    private val recommendTracksByPlaylist: RecommendTracksByPlaylist,
    private val getClientFlags: GetClientFlags,
    private val dialogController: DialogController,
    private val showSnackbar: ShowSnackbar,
    private val triggerDownloadsLeftDialog: TriggerDownloadsLeftDialog,
    private val triggerNoDownloadsLeftDialog: TriggerNoDownloadsLeftDialog,
    private val createTrackViews: CreateTrackViews,
    private val offlinePlaylistSyncer: OfflinePlaylistSyncer,
    getLocalFeatureSetting: GetLocalFeatureSetting,
    savedStateHandle: SavedStateHandle,
    internal val navigator: Navigator,
    getNetworkStatus: GetNetworkStatus,
) : ViewModel() {

    /**
     * Used both for the pager and for every UserPlaylistContext built here, so playback contexts
     * carry the same page size the list is loaded with.
     */
    private val pageSize = 50

    internal val args = PlaylistScreenDestination.argsFrom(savedStateHandle)

    /**
     * The pager is tied to this screen's playlist id; its state feeds State.entries through the
     * collector started in init.
     */
    internal val pager = createPager(args.playlistId, 30, pageSize)

    /**
     * playlist starts as null, which keeps viewState null until refresh delivers its first result.
     * networkAvailable is seeded from the current network value so the first frame already
     * reflects connectivity, before the collector in init has emitted.
     */
    internal val state = MutableStateFlow(
        State(
            playlist = null,
            entries = emptyList(),
            recommendedQueue = null,
            deleted = false,
            offlineSyncEnabled = false,
            isSyncing = false,
            syncedTracksCount = 0,
            networkAvailable = getNetworkStatus().value == NetworkStatus.Available,
        )
    )

    /**
     * Recomputed on every emission of either State or the player state. Eager sharing starts the
     * computation at construction, without waiting for a subscriber.
     */
    val viewState: StateFlow<ViewState?> = combine(state, audioPlayer.playerState) { state, playerState ->
        val editPlaylistOnClick: (ContextMenuController) -> Unit = if (state.networkAvailable) {
            ::editPlaylist
        } else {
            { showNoInternetSnackbar() }
        }

        when (val result = state.playlist) {
            is Success -> {
                val (playlist, context) = result.success
                // The empty state is chosen from the playlist's trackCount, not from how many
                // entries the pager has loaded so far.
                if (playlist.trackCount == 0) {
                    ViewState.SuccessEmptyState(
                        onClickDiscover = OpenDiscoverAction(this@PlaylistViewModel),
                        deleted = state.deleted,
                        editPlaylist = editPlaylistOnClick,
                        editPlaylistEnabled = state.networkAvailable,
                        showRecommendations = state.networkAvailable,
                    )
                } else {
                    val tracks = state.entries.tracks()

                    // The queue holds only the entries loaded so far. Its context comes from
                    // refresh or a change event, so it gets a new trackListId whenever that
                    // context is replaced.
                    val queue = tracks.toQueue(context)

                    // A failed or not yet loaded recommendation result gives an empty recommended
                    // list rather than an error.
                    val recommendedQueue = state.recommendedQueue?.success
                    val (subtitle, offlineIcon) = getSubtitleAndOfflineIcon(state, playlist.trackCount)
                    ViewState.SuccessWithTracks(
                        title = playlist.name,
                        subtitle = subtitle,
                        offlineIcon = offlineIcon,
                        entries = createTrackViews(
                            state.entries,
                            queue,
                            playerState,
                            PlaylistEntryTracklistConfigurator(state, this@PlaylistViewModel, playlist),
                        ),
                        recommended = recommendedQueue?.let { queue ->
                            createTrackViews(
                                queue,
                                playerState,
                                PlaylistTrackTracklistConfigurator(this@PlaylistViewModel),
                            )
                        } ?: emptyList(),
                        deleted = state.deleted,
                        onClickHeaderPlay = if (state.entries.isNotEmpty()) {
                            // Header play is offered only once at least one entry is loaded;
                            // before that there is no action.
                            PlaylistCoverPlayAction(this@PlaylistViewModel, queue)
                        } else {
                            null
                        },
                        editPlaylist = editPlaylistOnClick,
                        editPlaylistEnabled = state.networkAvailable,
                        showRecommendations = state.networkAvailable,
                    )
                }
            }
            is Failure -> ViewState.Failure(refresh = { refresh() })
            // Matches the initial value: no ViewState until the playlist result arrives.
            null -> null
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null,
    )

    init {
        // Only playlist events whose id matches this screen reach onPlaylistChange.
        viewModelScope.launch {
            changeEventRepository.changes
                .filterIsInstance<ChangeEvent.Playlist>()
                .filter { it.playlistId == args.playlistId }
                .collect { onPlaylistChange(it) }
        }

        viewModelScope.launch {
            pager.processExternal()
        }

        viewModelScope.launch {
            // Each pager emission replaces the whole entries list in State.
            pager.state
                .mapState(PagerDataMapper)
                .collect { entries -> state.update { it.copy(entries = entries) } }
        }

        viewModelScope.launch {
            // Each network status emission rewrites networkAvailable, and that flips the edit
            // action and the recommendations flag in viewState.
            getNetworkStatus().collect { networkStatus ->
                state.update { it.copy(networkAvailable = networkStatus == NetworkStatus.Available) }
            }
        }

        // Compare-and-set loop around a suspending call. It reads State, asks whether sync is
        // enabled, and writes only if State still equals what was read. If another coroutine
        // changed State meanwhile, compareAndSet fails and the query runs again, so no concurrent
        // update is overwritten. A Failure counts as sync disabled.
        viewModelScope.launch {
            while (true) {
                val oldState = state.value
                val isSyncEnabled = when (val result = offlinePlaylistSyncer.isSyncEnabled(args.playlistId)) {
                    is Success -> result.success
                    is Failure -> false
                }

                val newState = oldState.copy(offlineSyncEnabled = isSyncEnabled)
                if (state.compareAndSet(oldState, newState)) break
            }
        }

        viewModelScope.launch {
            // Failed results are skipped, so the last known count stays in State.
            playlistRepository
                .getSyncedTracksCountByPlaylistId(args.playlistId)
                .collect { result ->
                    result.success?.let { count -> state.update { it.copy(syncedTracksCount = count) } }
                }
        }

        viewModelScope.launch {
            // isSyncing is not set anywhere else in this class. The collector handed this view
            // model receives each sync status.
            getPlaylistSyncStatus().collect(SyncProgressCollector(this@PlaylistViewModel))
        }

        // Initial load of the playlist, pager and recommendations.
        refresh()
    }

    /**
     * Builds the header subtitle and offline icon. If sync is off, the subtitle is the plain track
     * count and there is no icon. Otherwise, with trackCount 20: while syncing and 7 synced, it
     * shows 7 of 20 with Downloading. When idle with 20 synced, it shows "20 tracks" with
     * Available. With 12 synced it shows 12 of 20 with Pending.
     */
    private fun getSubtitleAndOfflineIcon(state: State, trackCount: Int): Pair<TextRef, OfflineIconState?> {
        // Clamped so that a reported count above the track count, e.g. 25 for 20, still matches
        // trackCount and counts as fully available.
        val syncedTracksCount = state.syncedTracksCount.coerceAtMost(trackCount)
        return if (!state.offlineSyncEnabled) {
            TextRef.pluralsRes(R.plurals.general_amount_tracks, trackCount, trackCount) to null
        } else if (state.isSyncing) {
            TextRef.pluralsRes(
                R.plurals.screen_playlist_header_subtitle_offline_track_count,
                syncedTracksCount,
                syncedTracksCount,
                trackCount
            ) to OfflineIconState.Downloading
        } else if (syncedTracksCount == trackCount) {
            TextRef.pluralsRes(R.plurals.general_amount_tracks, trackCount, trackCount) to OfflineIconState.Available
        } else {
            TextRef.pluralsRes(
                R.plurals.screen_playlist_header_subtitle_offline_track_count,
                state.syncedTracksCount,
                state.syncedTracksCount,
                trackCount
            ) to OfflineIconState.Pending
        }
    }

    /**
     * What the screen renders. Both success variants expose the shared Success members so the UI
     * can read deleted and the edit controls without knowing whether tracks exist.
     */
    internal sealed interface ViewState {
        data class SuccessWithTracks(
            val title: String,
            val subtitle: TextRef,
            val offlineIcon: OfflineIconState?,
            val entries: List<TrackView>,
            val recommended: List<TrackView>,
            override val deleted: Boolean,
            val onClickHeaderPlay: (() -> Unit)?,
            override val editPlaylist: (ContextMenuController) -> Unit,
            override val editPlaylistEnabled: Boolean,
            override val showRecommendations: Boolean,
        ) : Success

        data class SuccessEmptyState(
            val onClickDiscover: () -> Unit,
            override val deleted: Boolean,
            override val editPlaylist: (ContextMenuController) -> Unit,
            override val editPlaylistEnabled: Boolean,
            override val showRecommendations: Boolean,
        ) : Success

        sealed interface Success : ViewState {
            val deleted: Boolean
            val editPlaylist: (ContextMenuController) -> Unit
            val editPlaylistEnabled: Boolean
            val showRecommendations: Boolean
        }

        /**
         * Carries a retry action that reruns the full refresh.
         */
        data class Failure(val refresh: () -> Unit) : ViewState
    }

    /**
     * Starts three independent loads. They may finish in any order, and each writes only its own
     * field of State.
     */
    internal fun refresh() {
        viewModelScope.launch {
            val result = when (val playlistResult = getPlaylist(args.playlistId)) {
                is Success -> Success(playlistResult.success as Playlist.Standard)
                is Failure -> playlistResult
            }
            state.update {
                it.copy(
                    playlist = when (result) {
                        is Success -> {
                            val playlist = result.success
                            // Each successful load gets a fresh TrackListId, so queues built
                            // before and after a refresh are distinguishable.
                            Success(
                                playlist to UserPlaylistContext(
                                    playlistId = playlist.id,
                                    playlistName = playlist.name,
                                    pageSize = pageSize,
                                    trackListId = TrackListId.new()
                                )
                            )
                        }
                        is Failure -> result
                    }
                )
            }
        }

        // Reloads the entries; the results arrive through the pager state collector in init.
        viewModelScope.launch {
            pager.refresh()
        }

        refreshRecommendations()
    }

    /**
     * Wraps the recommended tracks in a queue whose context points back to this playlist, with a
     * new TrackListId. A Failure is stored as is, and viewState turns it into an empty list.
     */
    internal fun refreshRecommendations() {
        viewModelScope.launch {
            val result = recommendTracksByPlaylist(args.playlistId)
            state.update {
                it.copy(
                    recommendedQueue = when (result) {
                        is Success -> Success(
                            result.success.toQueue(
                                RecommendedByPlaylistContext(
                                    relatedTo = args.playlistId,
                                    trackListId = TrackListId.new(),
                                )
                            )
                        )
                        is Failure -> result
                    }
                )
            }
        }
    }

    /**
     * Applies a change event as a compare-and-set retry loop, so the new State is always derived
     * from the value it replaces. Created, delete-requested and delete-undo events leave State
     * unchanged. Renames keep the existing context, while deletions and additions also replace the
     * context with a new TrackListId. Failed or not-yet-loaded playlists pass through untouched.
     */
    internal fun onPlaylistChange(changeEvent: ChangeEvent.Playlist) {
        while (true) {
            val oldState = state.value
            val newState = when (changeEvent) {
                is ChangeEvent.PlaylistDeleted -> oldState.copy(deleted = true)
                is ChangeEvent.PlaylistCreated -> oldState
                is ChangeEvent.PlaylistRenamed -> oldState.copy(
                    playlist = when (val playlist = oldState.playlist) {
                        is Success -> {
                            val (standard, context) = playlist.success
                            Success(standard.copy(name = changeEvent.name) to context)
                        }
                        is Failure -> playlist
                        null -> null
                    }
                )
                is ChangeEvent.PlaylistEntryDeleteRequested -> oldState
                is ChangeEvent.PlaylistEntryDeleteUndo -> oldState
                is ChangeEvent.PlaylistEntryDeleted -> oldState.copy(
                    playlist = when (val playlist = oldState.playlist) {
                        is Success -> {
                            val (standard, context) = playlist.success
                            // Adjusts the playlist by the removed track's length and gives the
                            // context a new list id.
                            Success(standard.removeTrack(changeEvent.trackLength) to context.withNewTrackListId())
                        }
                        is Failure -> playlist
                        null -> null
                    }
                )
                is ChangeEvent.PlaylistEntriesAdded -> oldState.copy(
                    playlist = when (val playlist = oldState.playlist) {
                        is Success -> {
                            val (standard, context) = playlist.success
                            // Folds each added entry into the playlist; adding two entries calls
                            // addTrack twice, once per track length.
                            val updated = changeEvent.entries.fold(standard) { acc, entry ->
                                acc.addTrack(entry.track.length)
                            }
                            Success(updated to context.withNewTrackListId())
                        }
                        is Failure -> playlist
                        null -> null
                    },
                    recommendedQueue = when (val recommendedQueue = oldState.recommendedQueue) {
                        is Success -> {
                            val queue = recommendedQueue.success
                            // Drops the just-added tracks from the recommendations. Example: 15
                            // recommended, 5 of them added, 10 remain. That is below 11, so a new
                            // fetch starts and the old queue stays until the fetch replaces it.
                            val newTracks = queue.tracks - changeEvent.entries.tracks().toSet()
                            // Too few recommendations left: fetch a fresh set instead of shrinking the list
                            if (newTracks.size < 11) {
                                refreshRecommendations()
                                Success(queue)
                            } else {
                                Success(
                                    queue.copy(
                                        context = RecommendedByPlaylistContext(
                                            relatedTo = queue.context.relatedTo,
                                            trackListId = TrackListId.new(),
                                        ),
                                        tracks = newTracks,
                                    )
                                )
                            }
                        }
                        is Failure -> recommendedQueue
                        null -> null
                    }
                )
                is ChangeEvent.PlaylistOfflineSync -> {
                    // A reload runs only when the flag actually flips; a repeated event with the
                    // same value just rewrites the flag.
                    if (oldState.offlineSyncEnabled != changeEvent.enabled) {
                        viewModelScope.launch { refresh() }
                    }
                    oldState.copy(offlineSyncEnabled = changeEvent.enabled)
                }
            }

            if (state.compareAndSet(oldState, newState)) break
        }
    }

    /**
     * Does nothing unless the playlist has loaded successfully.
     */
    internal fun editPlaylist(contextMenuController: ContextMenuController) {
        state.value.playlist?.success?.first?.let { playlist ->
            contextMenuController.show(
                ModalBottomSheet.EditPlaylistContextMenuData(playlist = playlist)
            )
        }
    }

    /**
     * Used as the edit action while offline.
     */
    internal fun showNoInternetSnackbar() {
        showSnackbar(
            message = SnackbarMessage(
                text = TextRef.stringRes(R.string.general_snackbar_no_internet_error),
                isError = true
            )
        )
    }

    /**
     * Maps a download start result to user feedback. On success it may show a dialog chosen by
     * client flags, then always shows the enqueued snackbar. On failure it shows exactly one
     * snackbar or dialog per error case.
     */
    internal suspend fun onDownloadCompleted(entry: PlaylistEntry, result: Result<Unit, StartTrackDownloadError>) {
        val track = entry.track
        when (result) {
            is Success -> {
                // firstOrNull takes one value and stops collecting. An empty flow, a failed result
                // or an unset notice all yield null, which falls through to no dialog.
                val postDownloadNotice = getClientFlags().firstOrNull()?.success?.postDownloadNotice
                when (postDownloadNotice) {
                    ClientFlags.PostDownloadNotice.SUBSCRIBE -> {
                        dialogController.set(Dialog.NoLicense(track.coverArtUrls))
                    }
                    ClientFlags.PostDownloadNotice.DOWNLOADS_REMAINING -> {
                        triggerDownloadsLeftDialog()
                    }
                    else -> Unit
                }
                showSnackbar(
                    text = TextRef.stringRes(R.string.general_snackbar_download_enqueued, track.title),
                    isError = false,
                )
            }
            is Failure -> when (result.failure) {
                // Permission denied, but it can still be asked for again.
                StartTrackDownloadError.PermissionDenied -> {
                    showSnackbar(
                        text = TextRef.stringRes(R.string.bottomsheet_track_snackbar_download_permission_denied_error),
                        isError = true
                    )
                }
                // Permission denied permanently; this case has its own message.
                StartTrackDownloadError.PermissionDeniedPermanently -> {
                    showSnackbar(
                        text = TextRef.stringRes(R.string.bottomsheet_track_snackbar_download_permission_denied_permanently_error),
                        isError = true
                    )
                }
                // The limit case opens a dialog instead of a snackbar.
                StartTrackDownloadError.DownloadLimitReached -> triggerNoDownloadsLeftDialog()
                // Shares the general no-internet message with the offline edit action.
                StartTrackDownloadError.Network -> {
                    showSnackbar(
                        text = TextRef.stringRes(R.string.general_snackbar_no_internet_error),
                        isError = true
                    )
                }
                StartTrackDownloadError.Unknown -> {
                    showSnackbar(
                        text = TextRef.stringRes(R.string.general_snackbar_unknown_error),
                        isError = true
                    )
                }
                // Opens a dialog showing the track's cover art instead of a snackbar.
                StartTrackDownloadError.AccountNotEntitled -> {
                    dialogController.set(Dialog.NoSfxDownloadsAllowed(track.coverArtUrls))
                }
            }
        }
    }

    /**
     * Single source for the screen. A null playlist or recommendedQueue means not loaded yet. The
     * playlist is paired with the context that queues built from its entries use.
     * syncedTracksCount may exceed the track count; the subtitle code clamps it.
     */
    internal data class State(
        val playlist: Result<Pair<Playlist.Standard, UserPlaylistContext>, AppError>?,
        val entries: List<PlaylistEntry>,
        val recommendedQueue: Result<Queue<RecommendedByPlaylistContext, Track>, GatewayError>?,
        val deleted: Boolean,
        val offlineSyncEnabled: Boolean,
        val isSyncing: Boolean,
        val syncedTracksCount: Int,
        val networkAvailable: Boolean,
    )

    /**
     * Rebuilds the context with a new TrackListId, the same playlistId and this view model's
     * pageSize, so queues built after the entries change get a new list identity.
     */
    private fun UserPlaylistContext.withNewTrackListId() =
        UserPlaylistContext(
            playlistId = playlistId,
            playlistName = name,
            pageSize = this@PlaylistViewModel.pageSize,
            trackListId = TrackListId.new(),
        )
}
