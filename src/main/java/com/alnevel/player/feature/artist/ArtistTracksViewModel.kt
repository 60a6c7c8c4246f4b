/*
 * Builds the artist tracks screen: a paged list of the artist's music, newest first, plus a
 * refreshable set of recommended tracks. Two coroutines started in init fill a private State. One
 * copies pager results into a queue and hit count. The other loads the artist and then the first
 * recommendations. viewState combines that State with liked track ids and player state, and stays
 * null until the artist loaded successfully and the pager produced a queue.
 */
package com.alnevel.player.feature.artist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.filterTracks
import com.alnevel.player.analytics.interactors.static
import com.alnevel.player.likedsounds.GetLikedTrackIds
import com.alnevel.player.model.Artist
import com.alnevel.player.model.ArtistTracksContext
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Music
import com.alnevel.player.model.Queue
import com.alnevel.player.model.RecommendedByArtistContext
import com.alnevel.player.model.SearchFilter
import com.alnevel.player.model.SearchMode
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SortBy
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListId
import com.alnevel.player.model.toQueue
import com.alnevel.player.navigation.destinations.ArtistTracksScreenDestination
import com.alnevel.player.player.PlayTrack
import com.alnevel.player.player.ReadableAudioPlayer
import com.alnevel.player.tracks.GetArtist
import com.alnevel.player.tracks.GetRecommendedTracksByArtist
import com.alnevel.player.ui.CreateTrackViews
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.util.CreatePager
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.ioki.textref.TextRef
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
class ArtistTracksViewModel @Inject internal constructor(
    createPager: CreatePager<SearchParams, SearchResult>,
    private val getArtist: GetArtist,
    private val playTrack: PlayTrack,
    getLikedTrackIds: GetLikedTrackIds,
    private val getRecommendedTracksByArtist: GetRecommendedTracksByArtist,
    audioPlayer: ReadableAudioPlayer,
    private val createTrackViews: CreateTrackViews,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The slug from these navigation arguments drives the search, the queue context, the artist
     * lookup and every recommendations request.
     */
    private val args = ArtistTracksScreenDestination.argsFrom(savedStateHandle)

    /**
     * The same value goes to the pager and into ArtistTracksContext, so the queue's context
     * records the pager's real page size.
     */
    private val pageSize = 60

    /**
     * With no term and only the artist slug set, the search returns that artist's music sorted
     * newest first.
     */
    private val searchParams = SearchParams(
        mode = SearchMode.MUSIC,
        sortBy = SortBy.LATEST,
        term = null,
        artist = args.slug,
    )

    private val pager = createPager(searchParams, 40, pageSize)

    /**
     * Starts fully empty, so viewState emits null until both init coroutines have filled in the
     * artist and the queue.
     */
    private val state: MutableStateFlow<State> = MutableStateFlow(
        State(
            artist = null,
            queue = null,
            totalHits = 0,
            similarTracks = null,
        ),
    )

    /**
     * combine re-runs the block whenever any of the three flows emits, so all track views are
     * rebuilt on every player state change. Eagerly starts collecting at construction rather than
     * waiting for a subscriber.
     */
    val viewState: StateFlow<ViewState?> = combine(
        flow = state,
        flow2 = getLikedTrackIds(),
        flow3 = audioPlayer.playerState,
    ) { state, likedTrackIds, playerState ->
        if (state.artist is Success && state.queue != null) {
            // Only the main list gets paging; the recommendations are a fixed queue.
            val player = createTrackViews(state.queue, playerState) {
                enablePaging(viewModelScope, pager)
                enableUnlikeOption(viewModelScope, likedTrackIds)
                enableTrackContextMenuOption()
                // No extra filters are added, so the tracking data carries only the sort order.
                val invisibleTrackIds = setOf<SearchFilter>()
                enableTracklistDisplayedTracking(
                    TrackListAnalyticsData.filterTracks(
                        extraFilters =  invisibleTrackIds,
                        searchParams.sortBy,
                    ),
                )
            }
            // While recommendations are loading or after a failure, the section is an empty list
            // instead of hiding the whole screen.
            val recommendations = if (state.similarTracks is Success) {
                createTrackViews(state.similarTracks.success, playerState) {
                    enableUnlikeOption(viewModelScope, likedTrackIds)
                    enableTrackContextMenuOption()
                    enableTracklistDisplayedTracking(
                        TrackListAnalyticsData.static(),
                    )
                }
            } else {
                emptyList()
            }
            ViewState(
                title = state.artist.success.name,
                subtitle = TextRef.stringRes(R.string.screen_artist_tracks_subtitle, state.artist.success.name),
                tracks = player,
                totalTracks = state.totalHits,
                onClickHeaderPlay = {
                    if (!state.queue.isEmpty()) {
                        // Playback starts at the first track with the whole artist queue as
                        // context; an empty queue makes the header button do nothing.
                        playTrack(
                            track = state.queue.first(),
                            queue = state.queue,
                            playEventOrigin = AnalyticsConstants.TrackPlayed.PlayEventOrigin.COVER_BUTTON,
                        )
                    }
                },
                similarTracks = recommendations,
                onClickRefreshRecommendations = {
                    viewModelScope.launch {
                        // Uses the artist captured in this emission's state, which is already
                        // known to be a Success.
                        refreshRecommendations(state.artist.success)
                    }
                },
            )
        } else {
            null
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null,
    )

    /**
     * The two coroutines run independently; their finishing order does not matter because
     * viewState waits for both results.
     */
    init {
        viewModelScope.launch {
            pager.refresh()
            // Built once, so every pager update produces a queue with the same track list id.
            val queueContext = ArtistTracksContext(args.slug, pageSize, TrackListId.new())
            pager.state.collect { pagerState ->
                state.update {
                    // Non-Music results are dropped. If the pager has no data yet, queue becomes
                    // null and totalHits 0, which keeps viewState null.
                    it.copy(
                        queue = pagerState.data?.tracks?.filterIsInstance<Music>()?.toQueue(queueContext),
                        totalHits = pagerState.data?.totalHits ?: 0,
                    )
                }
            }
        }
        viewModelScope.launch {
            // A failed result is stored as well; since viewState needs a Success, the screen then
            // stays null.
            val artist = getArtist(args.slug)
            state.update {
                it.copy(artist = artist)
            }
            if (artist is Success) {
                refreshRecommendations(artist.success)
            }
        }
    }

    /**
     * Each call sends the ids already shown as excludes and then adds the newly returned ids.
     * Example: the first call sends an empty set and gets A and B, so excludes become {A, B}; the
     * next call sends {A, B}, gets C, and excludes become {A, B, C}.
     */
    private suspend fun refreshRecommendations(artist: Artist) {
        val currentExcludes = state.value.similarExcludes
        val tracks = getRecommendedTracksByArtist(args.slug, currentExcludes)
        state.update {
            it.copy(
                similarTracks = when (tracks) {
                    is Success -> Success(
                        tracks
                            .success
                            .filterIsInstance<Music>()
                            .toQueue(RecommendedByArtistContext(artist.slug, artist.name, TrackListId.new())),
                    )

                    is Failure -> tracks
                },
                similarExcludes = it.similarExcludes + tracks.success.orEmpty().map { it.id },
            )
        }
    }

    /**
     * The callbacks close over the State snapshot they were built from, not the latest one.
     */
    data class ViewState(
        val title: String,
        val subtitle: TextRef,
        val tracks: List<TrackView>,
        val totalTracks: Int,
        val onClickHeaderPlay: () -> Unit,
        val similarTracks: List<TrackView>,
        val onClickRefreshRecommendations: () -> Unit,
    )

    /**
     * similarExcludes only grows for the lifetime of the ViewModel, and nothing clears it.
     */
    private data class State(
        val artist: Result<Artist, GatewayError>?,
        val queue: Queue<ArtistTracksContext, Music>?,
        val totalHits: Int,
        val similarTracks: Result<Queue<RecommendedByArtistContext, Music>, GatewayError>?,
        val similarExcludes: Set<Track.Id> = setOf(),
    )
}
