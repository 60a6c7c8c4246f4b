/*
 * Backs a track's context menu. A caller passes in the selected track's menu data; the ViewModel
 * then loads whether the track is liked and which playlists hold it, and carries out the menu
 * actions: like, add to or remove from a playlist, download, export and new playlist. The current
 * menu data lives in trackContextState and the loaded results live in state, and viewState is
 * derived from both, so a change to either refreshes the UI. initialiseTrackContext must run
 * before any action method, because those methods read the context and throw without it. Actions
 * that finish the menu emit Close on events.
 */
package com.alnevel.player.feature.track

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor
import com.alnevel.player.app.ContextMenuController
import com.alnevel.player.app.GetClientFlags
import com.alnevel.player.app.Global
import com.alnevel.player.app.ModalBottomSheet.PlaylistEntryContextMenuData
import com.alnevel.player.app.ModalBottomSheet.TrackContextMenuData
import com.alnevel.player.app.dialog.DialogController
import com.alnevel.player.likedsounds.LikedService
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.model.Music
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.PlaylistWithoutAggregates
import com.alnevel.player.model.subtitleString
import com.alnevel.player.model.imageUrl
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.ArtistScreenDestination
import com.alnevel.player.playlist.AddToPlaylist
import com.alnevel.player.playlist.GeneratePlaylistName
import com.alnevel.player.playlist.GetPlaylistsContainingTrack
import com.alnevel.player.playlist.GetPlaylistsWithoutAggregates
import com.alnevel.player.playlist.RemovePlaylistEntry
import com.alnevel.player.playlist.RequestRemovePlaylistEntry
import com.alnevel.player.playlist.UndoRemovePlaylistEntry
import com.alnevel.player.tracks.ExportError
import com.alnevel.player.tracks.ExportTrack
import com.alnevel.player.tracks.StartTrackDownload
import com.alnevel.player.tracks.TriggerDownloadsLeftDialog
import com.alnevel.player.tracks.TriggerNoDownloadsLeftDialog
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.util.DownloadProgress
import com.alnevel.player.util.Environment
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.flowCombineState
import com.alnevel.player.util.mapState
import com.ioki.textref.TextRef
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Most dependencies are internal rather than private, so code in this module that is handed this
 * ViewModel, like the helper objects built below, can use them.
 */
@HiltViewModel
class TrackContextMenuViewModel @Inject constructor(
    internal val getPlaylistsWithoutAggregates: GetPlaylistsWithoutAggregates,
    internal val getPlaylistsContainingTrack: GetPlaylistsContainingTrack,
    val playerAnalyticsInteractor: PlayerAnalyticsInteractor,
    private val generatePlaylistName: GeneratePlaylistName,
    internal val exportTrack: ExportTrack,
    internal val startTrackDownload: StartTrackDownload,
    internal val likedService: LikedService,
    private val addToPlaylist: AddToPlaylist,
    private val requestRemovePlaylistEntry: RequestRemovePlaylistEntry,
    internal val undoRemovePlaylistEntry: UndoRemovePlaylistEntry,
    internal val removePlaylistEntry: RemovePlaylistEntry,
    internal val dialogController: DialogController,
    internal val getClientFlags: GetClientFlags,
    private val environment: Environment,
    @Global internal val globalScope: CoroutineScope,
    internal val showSnackbar: ShowSnackbar,
    internal val triggerDownloadsLeftDialog: TriggerDownloadsLeftDialog,
    internal val triggerNoDownloadsLeftDialog: TriggerNoDownloadsLeftDialog,
    internal val navigator: Navigator,
) : ViewModel() {
    /**
     * Null until initialiseTrackContext runs. Null makes viewState fall back to an empty
     * ViewState, and the loader in init skips it.
     */
    private val trackContextState = MutableStateFlow<TrackContextMenuData?>(null)
    /**
     * Holds results loaded for the current context. It is reset to defaults each time a new
     * context is set.
     */
    internal val state = MutableStateFlow(State())

    data class ArtistListItem(
        val name: String,
        val imageUrl: ImageUrl,
        val onClick: () -> Unit,
    )

    /**
     * The defaults are what the UI shows before any context is set: an empty title, no artists, no
     * playlist data and an enabled download button.
     */
    data class ViewState(
        val titleText: String = "",
        val subtitleText: String? = null,
        val artists: List<ArtistListItem> = emptyList(),
        val playlistData: Result<PlaylistData, GatewayError>? = null,
        val likedButtonFilled: Boolean = false,
        val downloadButtonEnabled: Boolean = true,
        val exportProgress: DownloadProgress<ExportError>? = null,
        val onClickRemoveEntry: (() -> Unit)? = null,
    )

    sealed interface Event {
        data object Close : Event
    }

    /**
     * trackInPlaylists holds only IDs. The UI checks each playlist in allPlaylists against it to
     * see whether the track is already saved there.
     */
    data class PlaylistData(
        val allPlaylists: List<PlaylistWithoutAggregates.Standard>,
        val trackInPlaylists: List<PlaylistId>,
    )

    /**
     * isTrackLiked is null while the lookup is pending. viewState renders that as an unfilled like
     * button. A null result means playlists are still loading.
     */
    internal data class State(
        val result: Result<PlaylistData, GatewayError>? = null,
        val isTrackLiked: Boolean? = null,
        val isAddingToDownloadsQueue: Boolean = false,
        val exportResult: DownloadProgress<ExportError>? = null,
    )

    /**
     * Recomputes whenever either the context or the loaded state changes. The combined pair is
     * destructured into the context and the state.
     */
    val viewState: StateFlow<ViewState> = trackContextState.flowCombineState(state, ViewStatePairFunction)
        .mapState { (trackContext, state) ->
            if (trackContext == null) {
                return@mapState ViewState()
            }

            /**
             * Removal is offered only for a playlist entry that is not in the liked-sounds
             * playlist. Any other context gets no remove action, so the UI can hide that option.
             */
            val removePlaylistAction = when (trackContext) {
                is PlaylistEntryContextMenuData -> {
                    if (!trackContext.isLikedSoundsContext()) {
                        ViewStateRemoveEntryClickLambda(this, trackContext)
                    } else {
                        null
                    }
                }
                else -> null
            }

            /**
             * Only Music tracks have main artists to list. Other track types get an empty artist
             * list.
             */
            val artists = trackContext.track.let {
                when (it) {
                    is Music -> {
                        it.mainArtists.map { artist ->
                            ArtistListItem(
                                name = artist.name,
                                imageUrl = artist.slug.imageUrl(environment),
                                onClick = ViewStateArtistClickLambda(this, artist),
                            )
                        }
                    }
                    else -> {
                        emptyList()
                    }
                }
            }

            /**
             * The download button is disabled while the track is being added to the downloads
             * queue. This stops repeated taps from queueing it twice.
             */
            ViewState(
                titleText = trackContext.track.title,
                subtitleText = trackContext.track.subtitleString,
                artists = artists,
                playlistData = state.result,
                likedButtonFilled = state.isTrackLiked ?: false,
                downloadButtonEnabled = !state.isAddingToDownloadsQueue,
                exportProgress = state.exportResult,
                onClickRemoveEntry = removePlaylistAction
            )
        }

    /**
     * True only for a playlist entry whose playlist ID matches the liked-sounds playlist ID
     * currently held by likedService.
     */
    private fun TrackContextMenuData.isLikedSoundsContext(): Boolean {
        return this is PlaylistEntryContextMenuData
                && likedService.state.playlistId == playlistId
    }

    init {
        viewModelScope.launch {
            // collectLatest cancels the work for the previous context, including any running
            // playlist load, as soon as a new context arrives.
            trackContextState.collectLatest { trackContext ->
                if (trackContext == null) return@collectLatest

                // Clears the old liked flag first, so the UI does not show the previous track's
                // status while the new lookup runs.
                state.value = state.value.copy(isTrackLiked = null)

                state.update { it.copy(isTrackLiked = likedService.isLiked(trackContext.track.id)) }

                // Playlist membership is loaded only for Music. For other tracks the result is set
                // to Failure(GatewayError.Unknown) and isTrackLiked is forced to false, which
                // overrides the lookup just done.
                if (trackContext.track is Music) {
                    state.update { it.copy(result = null) }
                    // coroutineScope suspends until every child that handleTrackContextMenuData
                    // starts has finished. Those children are therefore cancelled together when
                    // collectLatest moves on to a newer context.
                    coroutineScope { handleTrackContextMenuData(this, trackContext) }
                } else {
                    state.update { state ->
                        state.copy(
                            result = Failure(GatewayError.Unknown),
                            isTrackLiked = false,
                        )
                    }
                }
            }
        }

        viewModelScope.launch {
            // Runs again whenever either the set of liked track IDs or the context changes. A
            // change to the liked set made elsewhere therefore also reaches this menu.
            likedService.likedTrackIdsFlow
                .combine(trackContextState, ::trackSelectionPair)
                .collectLatest { applyTrackSelection(it) }
        }
    }

    /**
     * No replay, and a buffer so large that emit practically never suspends. As with any
     * SharedFlow without replay, a Close emitted while nothing is collecting is lost.
     */
    internal val _events = MutableSharedFlow<Event>(
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )
    val events: Flow<Event> = _events

    /**
     * Unliking is only started as a pending update, and the snackbar block receives that update.
     * Liking is committed at once in a coroutine. In both cases Close is emitted without waiting
     * for the like coroutine to finish.
     */
    suspend fun likeToggle() {
        val trackContext = trackContext()
        if (likedService.isLiked(trackContext.track.id)) {
            val update = likedService.initiatePendingUpdate(like = false, track = trackContext.track)
            showSnackbar(
                text = TextRef.stringRes(
                    R.string.general_snackbar_track_removed_from,
                    TextRef.stringRes(R.string.playlist_name_liked_sounds),
                ),
                block = LikeToggleSnackbar(update, this, trackContext),
            )
        } else {
            // The like update, the analytics event and the snackbar run in order, so the "added"
            // snackbar appears only after likedService.update returns.
            viewModelScope.launch {
                likedService.update(like = true, track = trackContext.track)
                playerAnalyticsInteractor.playlistTrackAdded(
                    trackId = trackContext.track.id,
                    s3trackId = trackContext.track.stem.s3trackId,
                    trackListContext = trackContext.trackListContext,
                    queueIndex = trackContext.trackIndex,
                    playlistId = likedService.state.playlistId.toString(),
                    playlistType = AnalyticsConstants.PlaylistEntity.PlaylistType.LIKED,
                    projectId = null,
                    uiOrigin = AnalyticsConstants.PlaylistTrack.UIOrigin.TRACKLIST_MENU_LIKE_BUTTON
                )
                showSnackbar(
                    text = TextRef.stringRes(
                        R.string.general_snackbar_track_added_to,
                        TextRef.stringRes(R.string.playlist_name_liked_sounds),
                    ),
                )
            }
        }

        _events.emit(Event.Close)
    }

    fun initialiseTrackContext(data: TrackContextMenuData) {
        // Clear first so collectors restart even when the same context is set again
        trackContextState.value = null
        // Resetting state here means the new context never briefly shows the old track's
        // playlists, liked flag or export progress.
        state.value = State()
        trackContextState.value = data
    }

    /**
     * Only a checked checkbox is acted on here. The snackbar is shown at once, while the add runs
     * in the background.
     */
    fun toggleSavedToPlaylist(playlist: PlaylistWithoutAggregates.Standard, checkboxToggled: Boolean) {
        val trackContext = trackContext()
        if (checkboxToggled) {
            viewModelScope.launch {
                addToPlaylist(
                    playlistId = playlist.id,
                    track = trackContext.track,
                    trackListContext = trackContext.trackListContext,
                    trackIndex = trackContext.trackIndex,
                    uiOrigin = trackContext.addToPlaylistUIOrigin,
                )
                // Close waits for addToPlaylist to return, so the menu stays open until the add
                // finishes.
                _events.emit(Event.Close)
            }

            showSnackbar(
                text = TextRef.stringRes(R.string.general_snackbar_track_added_to, playlist.name),
            )
        }
    }

    /**
     * Used as the remove-entry click action that viewState builds. The removal is requested first,
     * then the snackbar with its undo handling is shown, then the menu closes.
     */
    internal fun requestRemoveEntryFromPlaylist(trackContext: PlaylistEntryContextMenuData) {
        viewModelScope.launch {
            requestRemovePlaylistEntry(
                entryId = trackContext.entryId,
                playlistId = trackContext.playlistId,
                trackLength = trackContext.track.length
            )
            // Undo restores the entry and dismissal commits the removal, both in globalScope, so
            // they are not cancelled together with viewModelScope after Close.
            showSnackbar(
                text = R.string.general_snackbar_track_removed,
                block = RemoveEntryFromPlaylistSnackbarLambda(this@TrackContextMenuViewModel, trackContext),
            )
            _events.emit(Event.Close)
        }
    }

    /**
     * Asks for the storage permission, then queues the download; the outcome goes to the
     * snackbar or the licence and quota dialogs.
     */
    fun download(activity: FragmentActivity) {
        // The context is read before launching, so calling this before initialisation throws in
        // the caller rather than inside the coroutine.
        val trackContext = trackContext()
        viewModelScope.launch {
            downloadTrack(trackContext, activity)
        }
    }

    /**
     * activityContext is passed through to the export helper, which receives it together with this
     * ViewModel and the captured context.
     */
    fun export(activityContext: Context) {
        val trackContext = trackContext()

        viewModelScope.launch {
            // Suspends until the export flow completes; progress is mirrored into state.
            ExportTrackCoroutine(trackContext, this@TrackContextMenuViewModel, activityContext)(this)
        }
    }

    /**
     * Every action method goes through this, so each one requires initialiseTrackContext to have
     * run first.
     */
    private fun trackContext(): TrackContextMenuData {
        return trackContextState.value ?: throw IllegalStateException("ViewModel not initialised")
    }

    fun onNewPlaylistClicked(
        contextMenuController: ContextMenuController,
    ) {
        // Does nothing until playlist data has loaded successfully, because the new-playlist flow
        // needs the existing playlists.
        val playlistData = state.value.result?.success ?: return

        val trackContext = trackContext()

        viewModelScope.launch {
            NewPlaylistCoroutine(contextMenuController, this@TrackContextMenuViewModel, playlistData, trackContext)()
        }
    }

    /**
     * Delegates to the injected GeneratePlaylistName, passing the names already in use.
     */
    fun generatePlaylistName(existingPlaylistNames: List<String>): String = generatePlaylistName.invoke(existingPlaylistNames)
}
