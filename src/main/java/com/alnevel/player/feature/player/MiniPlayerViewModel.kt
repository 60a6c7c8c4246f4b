/*
 * Drives the mini player by merging the remote player's state, the set of liked track ids and the
 * network status into one private State. viewState maps each State into either an Active screen
 * model with ready-made click handlers or Inactive. Each handler closes over the State it was
 * built from, so a like tap decides between like and unlike using the liked set from that
 * emission. Progress passes straight through from the player.
 */
package com.alnevel.player.feature.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.likedsounds.GetLikedTrackIds
import com.alnevel.player.likedsounds.LikeTrack
import com.alnevel.player.likedsounds.UnlikeTrack
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.Track
import com.alnevel.player.model.subtitleString
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.PlayerViewDestination
import com.alnevel.player.network.GetNetworkStatus
import com.alnevel.player.network.NetworkStatus
import com.alnevel.player.player.PlayerState
import com.alnevel.player.player.ProgressState
import com.alnevel.player.player.TrackingAudioRemotePlayer
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.util.mapState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MiniPlayerViewModel @Inject constructor(
    private val likeTrack: LikeTrack,
    private val unlikeTrack: UnlikeTrack,
    private val getLikedTrackIds: GetLikedTrackIds,
    private val audioPlayer: TrackingAudioRemotePlayer,
    private val navigator: Navigator,
    private val showSnackbar: ShowSnackbar,
    private val getNetworkStatus: GetNetworkStatus
) : ViewModel() {

    /**
     * Seeded with the player's current state so the first viewState is correct before any
     * collector runs; liked ids start empty and the network counts as available until
     * getNetworkStatus emits.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(
        State(
            playerState = audioPlayer.playerState.value,
            likedTrackIds = emptySet(),
            networkAvailable = true
        )
    )
    /**
     * Recomputed on every State change; any player state other than Active yields Inactive, so the
     * mini player has content only while a track is current.
     */
    val viewState: StateFlow<ViewState> = _state.mapState { state ->
        when (val playerState = state.playerState) {
            is PlayerState.Active -> ViewState.Active(
                coverArtUrls = playerState.currentTrack.coverArtUrls,
                title = playerState.currentTrack.title,
                subtitle = playerState.currentTrack.subtitleString,
                onClick = { navigator.navigate(PlayerViewDestination) },
                onClickPlayPause = {
                    audioPlayer.togglePlayback(
                        playEventOrigin = AnalyticsConstants.TrackPlayed.PlayEventOrigin.MINI_PLAYER_BUTTON,
                        pauseEventOrigin = AnalyticsConstants.TrackPaused.UIOrigin.MINI_PLAYER_BUTTON)
                          },
                onClickSkipNext = if (playerState.currentTrackIndex < playerState.queue.lastIndex) {
                    { audioPlayer.playNextSong(AnalyticsConstants.TrackPlayed.PlayEventOrigin.MINI_PLAYER_BUTTON) }
                } else {
                    // Null when the current track is the queue's last, e.g. index 2 in a
                    // three-track queue whose lastIndex is 2, so the UI gets no skip action.
                    null
                },
                onClickLike = {
                    if (state.networkAvailable) {
                        // Runs in viewModelScope, so the work is cancelled when the view model is
                        // cleared.
                        viewModelScope.launch {
                            // A track already in the liked set is unliked, otherwise liked; both
                            // calls get the queue context, the track's position and the
                            // mini-player origin.
                            if (playerState.currentTrack.id in state.likedTrackIds) {
                                unlikeTrack(
                                    playerState.currentTrack,
                                    playerState.queue.context,
                                    playerState.currentTrackIndex,
                                    uiOrigin = AnalyticsConstants.PlaylistTrack.UIOrigin.MINI_PLAYER_LIKE_BUTTON,
                                )
                            } else {
                                likeTrack(
                                    playerState.currentTrack,
                                    playerState.queue.context,
                                    playerState.currentTrackIndex,
                                    uiOrigin = AnalyticsConstants.PlaylistTrack.UIOrigin.MINI_PLAYER_LIKE_BUTTON,
                                )
                            }
                        }
                    } else {
                        // Offline taps never reach like or unlike; the user sees an error snackbar
                        // instead.
                        showSnackbar(R.string.general_snackbar_no_internet_error, isError = true)
                    }
                },
                likeEnabled = state.networkAvailable,
                isPlaying = state.playerState.isPlaying,
                isLiked = playerState.currentTrack.id in state.likedTrackIds
            )
            else -> ViewState.Inactive
        }
    }
    /**
     * Taken directly from the player and kept out of State, so progress ticks do not rebuild
     * viewState.
     */
    val progressState: StateFlow<ProgressState> = audioPlayer.progressState

    /**
     * Each collector writes only its own field through update, which applies the change to the
     * latest value, so the three sources do not overwrite each other's fields.
     */
    init {
        viewModelScope.launch {
            audioPlayer.playerState.collect { playerState ->
                _state.update { it.copy(playerState = playerState) }
            }
        }

        viewModelScope.launch {
            getLikedTrackIds().collect { likedTrackIds ->
                _state.update { it.copy(likedTrackIds = likedTrackIds) }
            }
        }

        viewModelScope.launch {
            // Any status other than Available counts as offline, which disables like and routes
            // taps to the snackbar.
            getNetworkStatus().collectLatest { status ->
                _state.update {
                    it.copy(networkAvailable = status is NetworkStatus.Available)
                }
            }
        }
    }

    /**
     * Private merged input for viewState; networkAvailable feeds both likeEnabled and the guard in
     * onClickLike.
     */
    private data class State(
        val playerState: PlayerState,
        val likedTrackIds: Set<Track.Id>,
        val networkAvailable: Boolean,
    )

    interface ViewState {
        data class Active(
            val coverArtUrls: CoverArtUrls,
            val title: String,
            val subtitle: String,
            val onClick: () -> Unit,
            val onClickPlayPause: () -> Unit,
            val onClickSkipNext: (() -> Unit)?,
            val onClickLike: () -> Unit,
            val likeEnabled: Boolean,
            val isPlaying: Boolean,
            val isLiked: Boolean,
        ) : ViewState

        /**
         * Emitted whenever the player state is not Active.
         */
        data object Inactive : ViewState
    }
}
