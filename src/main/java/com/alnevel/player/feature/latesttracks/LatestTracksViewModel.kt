/*
 * Loads the newest music tracks page by page and turns them into a list ready for display. A pager
 * fetches search results sorted by latest, and each update is turned into a play queue and stored
 * in a private state flow. That queue is then combined with the player state and the liked track
 * IDs to build the track views, a cover art URL and a play action. The view state starts as null
 * until the first combination is produced.
 */
package com.alnevel.player.feature.latesttracks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alnevel.player.analytics.AnalyticsConstants.TrackPlayed.PlayEventOrigin
import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.filterTracks
import com.alnevel.player.likedsounds.GetLikedTrackIds
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.LatestTracksContext
import com.alnevel.player.model.Music
import com.alnevel.player.model.Queue
import com.alnevel.player.model.SearchMode
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SortBy
import com.alnevel.player.model.TrackListId
import com.alnevel.player.model.toQueue
import com.alnevel.player.player.PlayTrack
import com.alnevel.player.player.ReadableAudioPlayer
import com.alnevel.player.ui.CreateTrackViews
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.util.CreatePager
import com.alnevel.player.util.Pager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LatestTracksViewModel @Inject internal constructor(
    private val playTrack: PlayTrack,
    createPager: CreatePager<SearchParams, SearchResult>,
    readableAudioPlayer: ReadableAudioPlayer,
    getLikedTrackIds: GetLikedTrackIds,
    createTrackViews: CreateTrackViews,
) : ViewModel() {

    /**
     * The queue stays null until the pager first delivers tracks, and it is replaced whenever a
     * new pager state carries tracks.
     */
    private data class State(
        val queue: Queue<LatestTracksContext, Music>?,
    )

    data class ViewState(
        val tracks: List<TrackView>,
        val coverArt: CoverArtUrls?,
        val onClickPlay: () -> Unit,
    )

    private val pageSize = 60

    private val searchParams =
        SearchParams(mode = SearchMode.MUSIC, sortBy = SortBy.LATEST)
    private val state = MutableStateFlow(State(queue = null))
    /**
     * Collection starts eagerly, so the list is rebuilt whenever the queue, the player state or
     * the set of liked IDs changes.
     */
    val viewState: StateFlow<ViewState?> = combine(
        state,
        readableAudioPlayer.playerState,
        getLikedTrackIds(),
    ) { state, playerState, likedTrackIds ->
        val tracks = if (state.queue != null) {
            createTrackViews(state.queue, playerState) {
                enableUnlikeOption(viewModelScope, likedTrackIds)
                enableTrackContextMenuOption()
                // The pager is only read when the queue is non-null, and the queue is set only by
                // the pager's own collector, so the pager is already initialized here.
                enablePaging(viewModelScope, pager)
                enableTracklistDisplayedTracking(
                    TrackListAnalyticsData.filterTracks(
                        extraFilters = emptySet(),
                        sortBy = searchParams.sortBy,
                    ),
                )
            }
        } else {
            // A null queue gives an empty track list, and the cover art then becomes null.
            emptyList()
        }
        ViewState(
            tracks = tracks,
            coverArt = tracks.firstOrNull()?.coverArtUrls,
            onClickPlay = {
                val queue = state.queue
                if (!queue.isNullOrEmpty()) {
                    // Playback starts at the first track with the whole queue, so a queue of 60
                    // loaded tracks plays from the first one onward; a null or empty queue does
                    // nothing.
                    playTrack(queue.first(), queue, PlayEventOrigin.COVER_BUTTON)
                }
            },
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val pager: Pager<SearchResult> = createPager(searchParams, 40, pageSize)
        .also { pager ->
            viewModelScope.launch {
                // A refresh is requested before collection starts, so loading begins as soon as
                // the view model exists.
                pager.refresh()
                // The context is created once, so every rebuilt queue keeps the same track list ID
                // as more pages load.
                val trackQueueContext =
                    LatestTracksContext(pageSize = pageSize, trackListId = TrackListId.new())
                // Results that are not music are dropped before the queue is built.
                pager.state.collect { pagerState ->
                    state.update { state ->
                        // Keep the current queue while the pager has no tracks loaded
                        pagerState.data?.tracks?.filterIsInstance<Music>()?.let { pages ->
                            state.copy(queue = pages.toQueue(trackQueueContext))
                        } ?: state
                    }
                }
            }
        }
}
