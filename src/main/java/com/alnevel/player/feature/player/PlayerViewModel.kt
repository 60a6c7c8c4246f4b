/*
 * Turns the audio player's state, network status, liked tracks, the current track's waveform and
 * its related tracks into one screen model for the player UI. Coroutines started in init each
 * write one field of a single State flow. viewState rebuilds a ViewState from every State change,
 * and each one carries the callbacks the UI invokes. The UI reports whether the screen is in the
 * foreground through onForegroundChanged, and only foreground states trigger waveform and
 * related-track loading. Playback progress is exposed separately and bypasses State.
 */
package com.alnevel.player.feature.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.app.ContextMenuController
import com.alnevel.player.likedsounds.GetLikedTrackIds
import com.alnevel.player.likedsounds.LikeTrack
import com.alnevel.player.likedsounds.UnlikeTrack
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Music
import com.alnevel.player.model.Queue
import com.alnevel.player.model.RelatedTracksContext
import com.alnevel.player.model.Track
import com.alnevel.player.model.subtitleString
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.network.GetNetworkStatus
import com.alnevel.player.network.NetworkStatus
import com.alnevel.player.player.PlayerState
import com.alnevel.player.player.ProgressState
import com.alnevel.player.player.ReadableAudioPlayer
import com.alnevel.player.player.Seek
import com.alnevel.player.player.TrackingAudioRemotePlayer
import com.alnevel.player.recommender.GetSimilarTracks
import com.alnevel.player.tracks.WaveformData
import com.alnevel.player.tracks.WaveformLoader
import com.alnevel.player.ui.CreateTrackViews
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.mapState
import com.ioki.textref.TextRef
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Dependencies marked internal rather than private can be reached from other classes in the same
 * module, such as the helper objects this view model passes itself to.
 */
@HiltViewModel
class PlayerViewModel @Inject constructor(
    internal val getSimilarTracks: GetSimilarTracks,
    internal val waveformLoader: WaveformLoader,
    internal val likeTrack: LikeTrack,
    internal val unlikeTrack: UnlikeTrack,
    private val getLikedTrackIds: GetLikedTrackIds,
    internal val trackingAudioPlayer: TrackingAudioRemotePlayer,
    private val audioPlayer: ReadableAudioPlayer,
    internal val seek: Seek,
    internal val navigator: Navigator,
    private val createTrackViews: CreateTrackViews,
    private val getNetworkStatus: GetNetworkStatus,
    private val showSnackbar: ShowSnackbar,
) : ViewModel() {
    /**
     * Seeded from the player's current value so the first viewState is correct before the player
     * collector emits. Network is assumed available and the screen foregrounded until told
     * otherwise, so loading can start at once.
     */
    internal val _state = MutableStateFlow(State(
        isForeground = true,
        networkAvailable = true,
        playerState = audioPlayer.playerState.value,
        likedTrackIds = setOf(),
        related = null,
        waveform = null
    ))

    // Only the states seen while the player screen is in the foreground
    private val foregroundedState = _state.filter { it.isForeground }

    /**
     * Rebuilt from scratch on each State change, so every emission carries freshly created
     * callbacks bound to the latest snapshot.
     */
    val viewState: StateFlow<ViewState> = _state.mapState { state ->
        // Only an active player state has a current track and queue to show
        val playerState = state.playerState
        if (playerState is PlayerState.Active) {
            val currentTrack = playerState.currentTrack
            ViewState.Active(
                onForegroundChanged = { isForeground ->
                    _state.update { it.copy(isForeground = isForeground) }
                },
                title = playerState.queue.context.getDisplayName(),
                playingQueue = playingQueue(playerState),
                currentTrack = ViewState.TrackInfo(
                    title = currentTrack.title,
                    subtitle = currentTrack.subtitleString,
                    onClickSubtitle = if (currentTrack is Music) {
                        // Only Music tracks get a clickable subtitle; any other Track gets null
                        // here.
                        ArtistNavigation(this, currentTrack)
                    } else {
                        null
                    },
                ),
                waveform = state.waveform,
                onSeek = SeekAction(this),
                controls = controls(playerState, state.networkAvailable, state.likedTrackIds),
                related = when (val related = state.related) {
                    is Success -> Success(
                        createTrackViews(related.success, state.playerState, TracklistConfigurator(this, state))
                    )
                    is Failure -> related
                    null -> null
                }
            )
        } else {
            // Even without an active track the UI can still report foreground changes, which keeps
            // the loading gate in step with the screen.
            ViewState.Inactive(onForegroundChanged = { isForeground ->
                _state.update { it.copy(isForeground = isForeground) }
            },)
        }
    }

    /**
     * Exposed directly from the player rather than copied into State, so progress ticks do not
     * rebuild viewState.
     */
    val progressState: StateFlow<ProgressState> = audioPlayer.progressState

    /**
     * All collectors run in viewModelScope and stop when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            // Like the related-tracks collector, this uses collectLatest, so a waveform load still
            // running when the track changes is cancelled. Only the current track's waveform stays in state.
            foregroundedState
                .map { (it.playerState as? PlayerState.Active)?.currentTrack }
                .distinctUntilChanged()
                .collectLatest { track ->
                    val waveform = track?.let { waveformLoader.load(it.stem.waveformUrl).success }
                    _state.update { it.copy(waveform = waveform) }
                }
        }

        viewModelScope.launch {
            // Any status other than Available is treated as offline, which disables options and
            // like.
            getNetworkStatus().collectLatest { networkAvailable ->
                _state.update { it.copy(networkAvailable = networkAvailable is NetworkStatus.Available) }
            }
        }

        viewModelScope.launch {
            // Every player change is copied into State, which drives viewState and, through
            // foregroundedState, the two track-keyed loaders.
            audioPlayer.playerState.collect { playerState ->
                _state.update { it.copy(playerState = playerState) }
            }
        }

        // Because distinctUntilChanged sits after the foreground filter, changes made in the
        // background are seen only on return. If track A was shown and B started in the
        // background, B loads when the screen returns; if A is still playing, nothing reloads.
        viewModelScope.launch {
            foregroundedState
                .map { (it.playerState as? PlayerState.Active)?.currentTrack }
                .distinctUntilChanged()
                .collectLatest { track ->
                    if (track != null) RelatedTracksLoader(this@PlayerViewModel, track).load()
                    else _state.update { it.copy(related = null) }
                }
        }

        // Feeds the like button's checked state and the like/unlike choice in likeToggle.
        viewModelScope.launch {
            getLikedTrackIds().collect { likedTrackIds ->
                _state.update { it.copy(likedTrackIds = likedTrackIds) }
            }
        }
    }

    /**
     * The queue object itself is the key, so a new queue instance is distinguishable from a page
     * change within the same queue.
     */
    private fun playingQueue(playerState: PlayerState.Active) =
        ViewState.PlayingQueue(
            key = playerState.queue,
            currentIndex = playerState.currentTrackIndex,
            onSwipeToPage = PlayingQueueSwipeHandler(playerState, this),
            items = playerState.queue.map { it.coverArtUrls }
        )

    /**
     * Options and like are disabled offline, and their actions receive the network flag as well.
     */
    private fun controls(
        playerState: PlayerState.Active,
        networkAvailable: Boolean,
        likedTrackIds: Set<Track.Id>
    ) =
        ViewState.Controls(
            onClickOptions = AddTrackMenuAction(networkAvailable, playerState, this),
            optionsEnabled = networkAvailable,
            onClickSkipPrevious = {
                trackingAudioPlayer.playPreviousSong(
                    playEventOrigin = AnalyticsConstants.TrackPlayed.PlayEventOrigin.PLAYER_BUTTON
                )
            },
            onClickPlayPause = {
                trackingAudioPlayer.togglePlayback(
                    playEventOrigin = AnalyticsConstants.TrackPlayed.PlayEventOrigin.PLAYER_BUTTON,
                    pauseEventOrigin = AnalyticsConstants.TrackPaused.UIOrigin.PLAYER_BUTTON
                )
            },
            onClickSkipNext =
            if (playerState.currentTrackIndex < playerState.queue.lastIndex) {
                {
                    trackingAudioPlayer.playNextSong(
                        playEventOrigin = AnalyticsConstants.TrackPlayed.PlayEventOrigin.PLAYER_BUTTON
                    )
                }
            } else {
                // At the last index no next callback is given; e.g. in a 3-track queue at index 2,
                // lastIndex is also 2, so skip-next is null.
                null
            },
            onClickLike = LikeToggleAction(networkAvailable, this, likedTrackIds, playerState),
            likeEnabled = networkAvailable,
            isPlaying = playerState.isPlaying,
            isLiked = playerState.currentTrack.id in likedTrackIds
        )

    /**
     * Works from the snapshots captured when the controls were built, so the choice follows the
     * liked set the user saw. The queue context and index go along with the track, tagged with the
     * player like-button origin.
     */
    internal fun likeToggle(
        likedTrackIds: Set<Track.Id>,
        playerState: PlayerState.Active
    ) {
        // Launched so the suspend calls don't block the click; the choice is made inside the
        // coroutine, on the captured snapshot.
        viewModelScope.launch {
            val trackId = playerState.currentTrack.id
            if (trackId in likedTrackIds) {
                unlikeTrack(playerState.currentTrack, playerState.queue.context, playerState.currentTrackIndex, AnalyticsConstants.PlaylistTrack.UIOrigin.PLAYER_LIKE_BUTTON)
            } else {
                likeTrack(playerState.currentTrack, playerState.queue.context, playerState.currentTrackIndex, AnalyticsConstants.PlaylistTrack.UIOrigin.PLAYER_LIKE_BUTTON)
            }
        }
    }

    internal fun showOfflineSnackbar() {
        // Shown as an error snackbar with the general no-internet string.
        showSnackbar(R.string.general_snackbar_no_internet_error, isError = true)
    }

    /**
     * Only the init collectors and onForegroundChanged write these fields, always through copy
     * inside update, so concurrent writers do not lose each other's changes.
     */
    data class State(
        val isForeground: Boolean,
        val networkAvailable: Boolean,
        val playerState: PlayerState,
        val likedTrackIds: Set<Track.Id>,
        val related: Result<Queue<RelatedTracksContext, Track>, GatewayError>?,
        val waveform: WaveformData?,
    )

    /**
     * Inactive has no track; Active holds everything the player screen draws plus its callbacks.
     */
    sealed interface ViewState {
        val onForegroundChanged: (Boolean) -> Unit

        data class Inactive(
            override val onForegroundChanged: (Boolean) -> Unit
        ) : ViewState

        data class Active(
            override val onForegroundChanged: (Boolean) -> Unit,
            val title: TextRef,
            val playingQueue: PlayingQueue,
            val currentTrack: TrackInfo,
            val waveform: WaveformData?,
            val onSeek: (position: Int, duration: Int) -> Unit,
            val controls: Controls,
            val related: Result<List<TrackView>, GatewayError>?,
        ) : ViewState

        /**
         * A null onClickSkipNext means there is no next track in the queue.
         */
        data class Controls(
            val onClickOptions: (ContextMenuController) -> Unit,
            val optionsEnabled: Boolean,
            val onClickSkipPrevious: () -> Unit,
            val onClickPlayPause: () -> Unit,
            val onClickSkipNext: (() -> Unit)?,
            val onClickLike: () -> Unit,
            val likeEnabled: Boolean,
            val isPlaying: Boolean,
            val isLiked: Boolean,
        )

        /**
         * items holds one cover-art entry per queue track, in queue order, and currentIndex points
         * into it.
         */
        data class PlayingQueue(
            val key: Any,
            val currentIndex: Int,
            val onSwipeToPage: (pageIndex: Int) -> Unit,
            val items: List<CoverArtUrls>,
        )

        /**
         * onClickSubtitle is null for tracks whose subtitle is not clickable.
         */
        data class TrackInfo(
            val title: String,
            val subtitle: String,
            val onClickSubtitle: (() -> Unit)?,
        )
    }
}
