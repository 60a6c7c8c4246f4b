/*
 * Drives the liked-sounds screen: a private State holds the liked-tracks queue, the
 * recommendations queue, the track count and the pager, and is combined with the audio player's
 * state into a ViewState for the UI. The init block calls refresh, which creates the pager from
 * the liked service's playlist id if none exists yet. It then reloads pages, recommendations and
 * the count in separate coroutines. Pager pages flow into the liked queue. Like-toggle change
 * events adjust the count, renew the queue context and reload recommendations. Download results
 * from the quick-download option become dialogs or snackbars.
 */
package com.alnevel.player.feature.likedsounds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.static
import com.alnevel.player.app.GetClientFlags
import com.alnevel.player.app.dialog.Dialog
import com.alnevel.player.app.dialog.DialogController
import com.alnevel.player.likedsounds.LikedService
import com.alnevel.player.model.ClientFlags
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.LikedSoundsContext
import com.alnevel.player.model.MoreOfWhatYouLikeContext
import com.alnevel.player.model.Playlist
import com.alnevel.player.model.Queue
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListId
import com.alnevel.player.model.toQueue
import com.alnevel.player.player.PlayTrack
import com.alnevel.player.player.ReadableAudioPlayer
import com.alnevel.player.playlist.CreateLikedSoundsPager
import com.alnevel.player.playlist.GetPlaylist
import com.alnevel.player.playlist.LikedSoundsPager
import com.alnevel.player.recommender.GetMoreOfWhatYouLike
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.tracks.StartTrackDownloadError
import com.alnevel.player.tracks.TriggerDownloadsLeftDialog
import com.alnevel.player.tracks.TriggerNoDownloadsLeftDialog
import com.alnevel.player.ui.CreateTrackViews
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.logWarn
import com.alnevel.player.util.mapState
import com.ioki.textref.TextRef
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Screen model whose only input side effects come from refresh, onChange and onDownloadCompleted;
 * every update goes through state, and viewState is derived from it.
 */
@HiltViewModel
class LikedSoundsViewModel @Inject constructor(
    private val getPlaylist: GetPlaylist,
    private val changeEventRepository: ChangeEventRepository,
    private val createPager: CreateLikedSoundsPager,
    private val moreOfWhatYouLike: GetMoreOfWhatYouLike,
    private val likedService: LikedService,
    private val dialogController: DialogController,
    private val getClientFlags: GetClientFlags,
    private val showSnackbar: ShowSnackbar,
    private val triggerDownloadsLeftDialog: TriggerDownloadsLeftDialog,
    private val triggerNoDownloadsLeftDialog: TriggerNoDownloadsLeftDialog,
    internal val playTrack: PlayTrack,
    private val createTrackViews: CreateTrackViews,
    readableAudioPlayer: ReadableAudioPlayer
) : ViewModel() {

    /**
     * Shared by the pager and by every LikedSoundsContext built here, so the queue context always
     * records the same page size the pager loads with.
     */
    internal val pageSize: Int = 50

    /**
     * A null field means not loaded yet. For likedQueue, null shows Loading and a Failure shows
     * Error, while the other fields only shape the Success content.
     */
    data class State(
        val trackCount: Int?,
        val likedQueue: Result<Queue<LikedSoundsContext, Track>, GatewayError>?,
        val moreOfWhatYouLikeQueue: Result<Queue<MoreOfWhatYouLikeContext, Track>, GatewayError>?,
        val pager: LikedSoundsPager?
    )

    sealed interface ViewState {
        object Loading : ViewState
        data class Success(
            val trackCount: Int,
            val likedTracks: List<TrackView>,
            val moreOfWhatYouLikeTracks: List<TrackView>,
            val onClickPlay: () -> Unit
        ) : ViewState

        data class Error(val onClickRetry: () -> Unit) : ViewState
    }

    /**
     * All fields start null, so viewState begins as Loading until the pager emits data or an error
     * is set.
     */
    internal val state = MutableStateFlow(
        State(
            trackCount = null,
            likedQueue = null,
            moreOfWhatYouLikeQueue = null,
            pager = null
        )
    )

    /**
     * Recomputed whenever either the model state or the player state changes, so track views
     * reflect playback. With SharingStarted.Eagerly it stays active from construction, starting at
     * Loading.
     */
    val viewState: StateFlow<ViewState> = state.combine(readableAudioPlayer.playerState) { viewModelState, playerState ->
            when (val mainQueue = viewModelState.likedQueue) {
                is Failure -> {
                    // Retry reruns refresh; when the error came from the liked service, no pager
                    // exists yet, so the retry attempts setup again.
                    ViewState.Error(::refresh)
                }
                null -> {
                    ViewState.Loading
                }
                is Success -> {
                    // A missing or failed recommendations result becomes an empty queue with a new
                    // id, so the screen still shows the liked tracks.
                    val recommendationsQueue = viewModelState.moreOfWhatYouLikeQueue?.success
                        ?: Queue(MoreOfWhatYouLikeContext(TrackListId.new()), emptyList())
                    // Paging is enabled only when a pager exists; it always does once likedQueue
                    // is a Success built from pager data.
                    val likedTracks = createTrackViews(mainQueue.success, playerState) {
                        viewModelState.pager?.let { pager ->
                            enablePaging(viewModelScope, pager)
                        }
                        enableTracklistDisplayedTracking(TrackListAnalyticsData.static())
                        enableQuickDownloadOption(
                            viewModelScope,
                            ::onDownloadCompleted
                        )
                        enableTrackContextMenuOption()
                    }
                    val moreOfWhatYouLikeTracks = createTrackViews(recommendationsQueue, playerState) {
                        // The liked ids passed here come only from the liked pages loaded so far,
                        // not from the full liked playlist.
                        enableAddToLikedOption(
                            viewModelScope,
                            mainQueue.success.map { it.id }.toSet()
                        )
                        enableTracklistDisplayedTracking(TrackListAnalyticsData.static())
                    }
                    val queue = mainQueue.success
                    // The count shows 0 while getPlaylist has not yet answered or has failed.
                    ViewState.Success(
                        trackCount = viewModelState.trackCount ?: 0,
                        likedTracks = likedTracks,
                        moreOfWhatYouLikeTracks = moreOfWhatYouLikeTracks,
                        onClickPlay = {
                            if (queue.isNotEmpty()) {
                                // Plays from the first loaded track with the whole loaded queue;
                                // an empty queue makes the button do nothing.
                                playTrack(queue.first(), queue, AnalyticsConstants.TrackPlayed.PlayEventOrigin.COVER_BUTTON)
                            }
                        }
                    )
                }
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ViewState.Loading)

    /**
     * refresh runs before the change subscription starts, so the pager already exists when the
     * first like toggle arrives.
     */
    init {
        refresh()

        // Collects for the lifetime of viewModelScope, passing every change event to onChange.
        viewModelScope.launch {
            changeEventRepository.changes
                .collect(::onChange)
        }
    }

    /**
     * setupPagerIfNeeded runs synchronously before the launches, so each coroutine reads the pager
     * that was just stored. The three reloads run independently and may finish in any order.
     */
    internal fun refresh() {
        setupPagerIfNeeded()
        viewModelScope.launch {
            // No-op when the liked service was not healthy and no pager was created.
            state.value.pager?.refresh()
        }
        viewModelScope.launch {
            refreshRecommendations()
        }
        viewModelScope.launch {
            refreshTrackCount()
        }
    }

    /**
     * The lock makes the check and the creation atomic, so concurrent refresh calls cannot create
     * two pagers with duplicate collectors.
     */
    @Synchronized
    private fun setupPagerIfNeeded() {
        // A repeated refresh keeps the existing pager and its collectors; only pager.refresh is
        // rerun.
        if (state.value.pager != null) return

        when (val serviceState = likedService.state) {
            is LikedService.State.Healthy -> {
                val playlistId = serviceState.playlistId
                // Pages of pageSize (50) tracks; the next page is requested 30 tracks before the
                // end of the loaded ones.
                val pager = createPager(playlistId, prefetchDistance = 30, pageSize = pageSize)
                // The pager is stored before its collectors start, so refreshTrackCount and
                // viewState can find it.
                state.update { it.copy(pager = pager) }
                viewModelScope.launch {
                    // Launched in viewModelScope, so it is cancelled when the ViewModel is
                    // cleared.
                    pager.processExternal()
                }
                viewModelScope.launch {
                    // Pager states without data are skipped, so loading or error states of the
                    // pager never replace the liked queue.
                    pager.state.mapState { it.data }
                        .filterNotNull()
                        .collect { tracks ->
                            state.update {
                                // A null queue or a Failure gets a fresh context. An existing
                                // Success keeps its context and swaps in only the new tracks.
                                val mainQueue = when (val current = it.likedQueue) {
                                    null, is Failure -> Success(
                                        tracks.toQueue(LikedSoundsContext(pager.playlistId, pageSize, TrackListId.new()))
                                    )
                                    is Success -> Success(
                                        current.success.copy(tracks = tracks)
                                    )
                                }
                                it.copy(likedQueue = mainQueue)
                            }
                        }
                }
            }
            is LikedService.State.Error -> {
                // Service errors and a missing login both map to GatewayError.Unknown. Only
                // NoNetwork maps to GatewayError.Network.
                logWarn("LikedSoundsViewModel", "Unable to load liked sounds screen: ${serviceState.message}")
                setErrorState(GatewayError.Unknown)
            }
            is LikedService.State.NoNetwork -> {
                setErrorState(GatewayError.Network)
            }
            is LikedService.State.Uninitialized -> {
                logWarn("LikedSoundsViewModel", "Trying to load liked sounds without being logged in")
                setErrorState(GatewayError.Unknown)
            }
        }
    }

    /**
     * Each call replaces the previous recommendations. A failure keeps its error value, and a
     * success gets a fresh TrackListId, so every reload is treated as a new list.
     */
    private suspend fun refreshRecommendations() {
        val moreOfWhatYouLikeQueue = moreOfWhatYouLike()
            .let {
                when (it) {
                    is Failure -> Failure(it.failure)
                    is Success -> Success(it.success.toQueue(MoreOfWhatYouLikeContext(TrackListId.new())))
                }
            }
        state.update { it.copy(moreOfWhatYouLikeQueue = moreOfWhatYouLikeQueue) }
    }

    private suspend fun refreshTrackCount() {
        // Without a pager there is no playlist id, so the count stays as it was.
        val playlistId = state.value.pager?.playlistId ?: return

        val playlist = getPlaylist(playlistId)
        // A failed lookup is ignored and leaves the earlier count in place.
        if (playlist is Success) {
            val liked = playlist.success as Playlist.Liked
            state.update { current -> current.copy(trackCount = liked.trackCount) }
        }
    }

    /**
     * Only LikeToggled is handled; all other change events are ignored.
     */
    internal fun onChange(changeEvent: ChangeEvent) {
        when (changeEvent) {
            is ChangeEvent.LikeToggled -> {
                state.update {
                    // A loaded queue keeps its tracks but gets a new TrackListId, so it counts as
                    // a new list after a like change. A null or Failure queue is left unchanged.
                    val mainQueue = when (val current = it.likedQueue) {
                        null -> null
                        is Failure -> current
                        is Success -> Success(
                            current.success.copy(context = LikedSoundsContext(current.success.context.playlistId, pageSize, TrackListId.new()))
                        )
                    }
                    // Example: a count of 12 becomes 13 on a like and 11 on an unlike. An unknown
                    // (null) count stays null.
                    val trackCount = if (changeEvent.like) {
                        it.trackCount?.inc()
                    } else {
                        it.trackCount?.dec()
                    }
                    it.copy(trackCount = trackCount, likedQueue = mainQueue)
                }
                // Recommendations are reloaded because they can depend on what is liked.
                viewModelScope.launch {
                    refreshRecommendations()
                }
            }
            else -> Unit
        }
    }

    /**
     * Only likedQueue is replaced; the pager stays null, so the next refresh tries setup again.
     */
    private fun setErrorState(reason: GatewayError) {
        state.update { it.copy(likedQueue = Failure(reason)) }
    }

    /**
     * Passed to the quick-download option. Each failure reason maps to exactly one dialog or error
     * snackbar, and a success may show a flag-driven dialog followed by a confirmation snackbar.
     */
    internal suspend fun onDownloadCompleted(track: Track, result: Result<Unit, StartTrackDownloadError>) {
        when (result) {
            is Failure -> {
                when (result.failure) {
                    StartTrackDownloadError.AccountNotEntitled -> {
                        dialogController.set(Dialog.NoSfxDownloadsAllowed(track.coverArtUrls))
                    }
                    StartTrackDownloadError.DownloadLimitReached -> {
                        triggerNoDownloadsLeftDialog()
                    }
                    StartTrackDownloadError.Network -> {
                        showSnackbar(R.string.general_snackbar_no_internet_error, isError = true)
                    }
                    StartTrackDownloadError.Unknown -> {
                        showSnackbar(R.string.general_snackbar_unknown_error, isError = true)
                    }
                    StartTrackDownloadError.PermissionDenied -> {
                        showSnackbar(R.string.bottomsheet_track_snackbar_download_permission_denied_error, isError = true)
                    }
                    StartTrackDownloadError.PermissionDeniedPermanently -> {
                        showSnackbar(R.string.bottomsheet_track_snackbar_download_permission_denied_permanently_error, isError = true)
                    }
                }
            }
            is Success -> {
                // Only the first emission is read. If the flow is empty or returns a failure, the
                // result is null and no dialog is shown.
                val clientFlags = getClientFlags().firstOrNull()?.success

                when (clientFlags?.postDownloadNotice) {
                    ClientFlags.PostDownloadNotice.DOWNLOADS_REMAINING -> {
                        triggerDownloadsLeftDialog()
                    }
                    ClientFlags.PostDownloadNotice.SUBSCRIBE -> {
                        dialogController.set(Dialog.NoLicense(track.coverArtUrls))
                    }
                    else -> Unit
                }

                // The enqueued snackbar is shown after any dialog, whatever the flags say.
                showSnackbar(
                    TextRef.stringRes(R.string.general_snackbar_download_enqueued, track.title),
                    isError = false
                )
            }
        }
    }
}
