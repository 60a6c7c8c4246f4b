/*
 * Loads a theme and its playlists by the slug in the saved navigation arguments and exposes them
 * as a view state for the screen to observe. Raw gateway results and the player state sit in one
 * private State flow, and viewState is derived from it, turning each curated playlist into a row
 * that navigates to that playlist's screen. fetch runs the two loads as separate coroutines, so
 * they can finish in either order and each field stays null until its own call returns.
 */
package com.alnevel.player.feature.theme

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.curatedplaylist.DefaultGetTheme
import com.alnevel.player.curatedplaylist.DefaultGetThemePlaylists
import com.alnevel.player.model.CuratedPlaylist
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.model.Theme
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.CuratedPlaylistScreenDestination
import com.alnevel.player.navigation.destinations.ThemeScreenDestination
import com.alnevel.player.player.PlayerState
import com.alnevel.player.player.TrackingAudioRemotePlayer
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.mapState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ThemeViewModel @Inject constructor(
    private val getTheme: DefaultGetTheme,
    private val getThemePlaylists: DefaultGetThemePlaylists,
    private val trackingAudioRemotePlayer: TrackingAudioRemotePlayer,
    private val navigator: Navigator,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * The slug from these arguments is the key for both loads in fetch.
     */
    private val args = ThemeScreenDestination.argsFrom(savedStateHandle)

    private val _state = MutableStateFlow(
        State(
            theme = null,
            playlists = null,
            playerState = trackingAudioRemotePlayer.playerState.value,
        ),
    )

    private val viewState: StateFlow<ViewState> = _state.mapState {
        val themeResult = it.theme

        // A null result means still loading and stays null. A Failure is passed on as it is.
        val playlistsResult: Result<List<PlaylistRow>, GatewayError>? = when (val itPlaylists = it.playlists) {
            null -> null
            is Success -> Success(
                itPlaylists.success.map {
                    PlaylistRow(
                        coverArt = it.coverArtUrl,
                        title = it.name,
                        trackCount = it.trackCount,
                        onClick = { navigator.navigate(CuratedPlaylistScreenDestination(it.slug)) },
                    )
                },
            )

            is Failure -> itPlaylists
        }

        ViewState(
            theme = themeResult,
            playlists = playlistsResult,
            retry = ::fetch,
        )
    }

    init {
        fetch()

        viewModelScope.launch {
            trackingAudioRemotePlayer.playerState.collectLatest {
                _state.update { state -> state.copy(playerState = it) }
            }
        }
    }

    /**
     * Each coroutine writes only its own field through update, so one result never overwrites the
     * other.
     */
    private fun fetch() {
        viewModelScope.launch {
            val themeResult = getTheme(args.slug)
            _state.update { it.copy(theme = themeResult) }
        }

        viewModelScope.launch {
            val themePlaylistsResult = getThemePlaylists(args.slug)
            _state.update { it.copy(playlists = themePlaylistsResult) }
        }
    }

    private data class State(
        val theme: Result<Theme, GatewayError>?,
        val playlists: Result<List<CuratedPlaylist>, GatewayError>?,
        val playerState: PlayerState,
    )

    public data class ViewState(
        val theme: Result<Theme, GatewayError>?,
        val playlists: Result<List<PlaylistRow>, GatewayError>?,
        val retry: () -> Unit,
    )

    public data class PlaylistRow(
        val coverArt: ImageUrl,
        val onClick: () -> Unit,
        val title: String,
        val trackCount: Int,
    )

    /**
     * Exposes the derived flow read-only, so callers cannot change the state.
     */
    fun getViewState(): StateFlow<ViewState> = viewState
}
