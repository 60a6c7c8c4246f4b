/*
 * Loads one curated playlist for the slug in the navigation arguments and turns it into screen
 * state. The init block fetches the playlist once and stores either the playlist paired with a
 * queue of its tracks, or the gateway error, in a private state flow that starts as null.
 * viewState combines that flow with the player state and the liked track ids, and rebuilds the
 * screen state whenever any of the three emits. The "now trending" slug switches the header art to
 * the first track's cover instead of the playlist's own cover.
 */
package com.alnevel.player.feature.curatedplaylist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.static
import com.alnevel.player.curatedplaylist.GetCuratedPlaylist
import com.alnevel.player.likedsounds.GetLikedTrackIds
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.CuratedPlaylist
import com.alnevel.player.model.CuratedPlaylistContext
import com.alnevel.player.model.CuratedPlaylistSlug
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Queue
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListId
import com.alnevel.player.model.toQueue
import com.alnevel.player.navigation.destinations.CuratedPlaylistScreenDestination
import com.alnevel.player.player.PlayTrack
import com.alnevel.player.player.PlayerState
import com.alnevel.player.player.ReadableAudioPlayer
import com.alnevel.player.ui.CreateTrackViews
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.combineState
import com.ioki.textref.TextRef
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CuratedPlaylistViewModel @Inject internal constructor(
    private val playTrack: PlayTrack,
    private val getCuratedPlaylist: GetCuratedPlaylist,
    private val createTrackViews: CreateTrackViews,
    readableAudioPlayer: ReadableAudioPlayer,
    getLikedTrackIds: GetLikedTrackIds,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val arguments = CuratedPlaylistScreenDestination.argsFrom(savedStateHandle)
    /**
     * Chosen once from the arguments, so the cover art style cannot change for the life of this
     * view model.
     */
    private val coverArtStyle =
        if (arguments.slug == CuratedPlaylistSlug.NOW_TRENDING) {
            CoverArtStyle.FIRST_TRACK
        } else {
            CoverArtStyle.PLAYLIST
        }

    /**
     * A null data value means the load has not finished yet.
     */
    private val state: MutableStateFlow<State> = MutableStateFlow(State(null))

    init {
        viewModelScope.launch {
            // Runs once per view model instance; nothing here retries after a Failure.
            val result = getCuratedPlaylist.invoke(arguments.slug)
            state.update { state ->
                state.copy(
                    data = when (result) {
                        is Success -> {
                            val curatedPlaylist = result.success
                            // The queue is built once per successful load with a new TrackListId.
                            // Every later view-state rebuild reuses this same queue, so the rows
                            // and the play button share one track list context.
                            Success(
                                curatedPlaylist to curatedPlaylist.tracks.toQueue(
                                    CuratedPlaylistContext(curatedPlaylist, TrackListId.new()),
                                ),
                            )
                        }
                        is Failure -> result
                    },
                )
            }
        }
    }

    /**
     * Stays null until a successful load, because createViewState only maps a present success
     * value.
     */
    val viewState: StateFlow<ViewState?> = combineState(
        state,
        readableAudioPlayer.playerState,
        getLikedTrackIds(),
        ::createViewState,
    )

    /**
     * Called again on every emission of any combined flow, so the track views reflect the current
     * player state and liked ids.
     */
    private fun createViewState(
        state: State,
        playerState: PlayerState,
        likedIds: Set<Track.Id>,
    ) = state.data?.success?.let { (playlist: CuratedPlaylist, queue: Queue<CuratedPlaylistContext, Track>) ->
        val tracks = createTrackViews.invoke(
            queue,
            playerState,
            {
                // The liked ids passed here are those from the latest emission of the liked-ids
                // flow.
                enableUnlikeOption(viewModelScope, likedIds)
                enableTrackContextMenuOption()
                enableTracklistDisplayedTracking(TrackListAnalyticsData.static())
            },
        )
        ViewState(
            title = playlist.name,
            overline = when (playlist.type) {
                // Compilation and unknown types both show only the plain playlist subtitle.
                CuratedPlaylist.Type.COMPILATION -> TextRef.stringRes(R.string.screen_playlist_subtitle)
                // For a theme playlist, the subtitle and category title are joined by a bullet,
                // for example "Playlist • Focus".
                CuratedPlaylist.Type.THEME -> TextRef.string(
                    "%s • %s",
                    TextRef.stringRes(R.string.screen_playlist_subtitle),
                    playlist.category.title,
                )
                CuratedPlaylist.Type.UNKNOWN -> TextRef.stringRes(R.string.screen_playlist_subtitle)
            },
            onClickPlay = {
                playTrack(queue.first(), queue, AnalyticsConstants.TrackPlayed.PlayEventOrigin.COVER_BUTTON)
            },
            tracks = tracks,
            coverArt = CoverArtsHeaderItem(
                coverArtUrls = when (coverArtStyle) {
                    // Uses the cover art of the track view at index 0, in queue order.
                    CoverArtStyle.FIRST_TRACK -> tracks.first().coverArtUrls
                    CoverArtStyle.PLAYLIST -> CoverArtUrls(playlist.coverArtUrl)
                },
                isNowTrending = arguments.slug == CuratedPlaylistSlug.NOW_TRENDING,
            ),
            size = queue.size,
        )
    }

    /**
     * Holds null while loading; otherwise holds a success with the playlist and its queue, or a
     * failure carrying a GatewayError.
     */
    private data class State(
        val data: Result<Pair<CuratedPlaylist, Queue<CuratedPlaylistContext, Track>>, GatewayError>?,
    )

    /**
     * size is the queue length, which can differ from the number of track views if
     * createTrackViews skips entries.
     */
    data class ViewState(
        val title: String,
        val overline: TextRef,
        val tracks: List<TrackView>,
        val size: Int,
        val coverArt: CoverArtsHeaderItem,
        val onClickPlay: () -> Unit,
    )

    /**
     * isNowTrending repeats the slug check used for the cover art style.
     */
    data class CoverArtsHeaderItem(
        val coverArtUrls: CoverArtUrls,
        val isNowTrending: Boolean,
    )
}
