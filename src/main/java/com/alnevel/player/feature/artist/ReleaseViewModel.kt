/*
 * Backs the release screen: it fetches a release by the slug in the navigation arguments and turns
 * the results into one state for the screen to render. load() writes fetch results into the
 * private state flow. moreFrom derives per-artist sections from that state. viewState combines
 * both with the player state and liked track ids, and is shared eagerly from the view model's
 * scope. The play callback in each ViewState queues the release's tracks and hands them to
 * PlayTrack.
 */
package com.alnevel.player.feature.artist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.static
import com.alnevel.player.curatedplaylist.GetPlaylistsWithArtist
import com.alnevel.player.likedsounds.GetLikedTrackIds
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.Creative
import com.alnevel.player.model.CuratedPlaylist
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Queue
import com.alnevel.player.model.Release
import com.alnevel.player.model.ReleaseContext
import com.alnevel.player.model.ReleaseTracks
import com.alnevel.player.model.SearchMode
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SortBy
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListId
import com.alnevel.player.model.toQueue
import com.alnevel.player.navigation.destinations.CuratedPlaylistScreenDestination
import com.alnevel.player.navigation.destinations.ReleaseScreenDestination
import com.alnevel.player.player.PlayTrack
import com.alnevel.player.player.ReadableAudioPlayer
import com.alnevel.player.tracks.GetArtistReleases
import com.alnevel.player.tracks.GetRelease
import com.alnevel.player.tracks.SearchTracks
import com.alnevel.player.ui.CreateTrackViews
import com.alnevel.player.ui.widget.HorizontalListItem
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import com.ramcosta.composedestinations.navigation.navigate

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Hilt injects the dependencies; the player, liked ids and saved state are only read while the
 * fields below are initialised.
 */
@HiltViewModel
class ReleaseViewModel @Inject internal constructor(
    internal val getRelease: GetRelease,
    internal val getArtistReleases: GetArtistReleases,
    val searchTracks: SearchTracks,
    internal val playTrack: PlayTrack,
    val getPlaylistsWithArtist: GetPlaylistsWithArtist,
    private val createTrackViews: CreateTrackViews,
    readableAudioPlayer: ReadableAudioPlayer,
    getLikedTrackIds: GetLikedTrackIds,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Everything the release screen renders; onClickPlay starts the release queue at its first
     * track.
     */
    data class ViewState(
        val release: Release,
        val tracks: List<TrackView>,
        val moreFrom: List<MoreFromSection>,
        val appearsOn: List<HorizontalListItem<CoverArtUrls>>,
        val onClickPlay: () -> Unit,
    )

    /**
     * The slug in these arguments picks the release to fetch and is also dropped from each
     * artist's other releases.
     */
    private val args = ReleaseScreenDestination.argsFrom(savedStateHandle)

    /**
     * Each field stays null until its fetch finishes. artistOtherPlaylists stays null unless the
     * release has exactly one main artist.
     */
    private data class State(
        val releaseTracks: Result<Pair<ReleaseTracks, ReleaseContext>, GatewayError>? = null,
        val artistOtherPlaylists: Result<List<CuratedPlaylist>, GatewayError>? = null
    )

    /**
     * Single source for the screen; only load() updates it.
     */
    private val state = MutableStateFlow(State())

    /**
     * Runs again on every state update, including the later playlist result, so the sections are
     * fetched again each time; it stays empty until the release has loaded.
     */
    private val moreFrom = state.map { state ->
        if (state.releaseTracks !is Success) return@map emptyList()
        /**
         * Sections are fetched one after another in artist order, so a release with five main
         * artists yields three sections, for the first three artists.
         */
        state.releaseTracks.success.first.release.mainArtists
            .take(3) // Force limit to 3 main artists
            .map { fetchMoreFrom(it) }
    }

    /**
     * Emits nothing until all four sources have emitted, and holds null until the release fetch
     * has finished; a failed fetch is passed on as its Failure.
     */
    val viewState: StateFlow<Result<ViewState, GatewayError>?> = combine(
        state,
        moreFrom,
        readableAudioPlayer.playerState,
        getLikedTrackIds()
    ) { state, moreFrom, playerState, likedTrackIds ->
        if (state.releaseTracks is Success) {
            // The pair pairs the fetched release with the context built for it in load().
            val (releaseTracks, releaseContext) = state.releaseTracks.success
            val release = releaseTracks.release
            val tracks = releaseTracks.tracks
            // Building the queue with the release context lets playback and analytics tie the
            // tracks to this release and its track list id.
            val releaseContextQueue = tracks.toQueue(releaseContext)
            Success(ViewState(
                release = release,
                tracks = createTrackViews(releaseContextQueue, playerState) {
                    enableUnlikeOption(viewModelScope, likedTrackIds)
                    enableTrackContextMenuOption()
                    enableTracklistDisplayedTracking(TrackListAnalyticsData.static())
                },
                appearsOn = state.artistOtherPlaylists?.success.orEmpty().map { playlist ->
                    playlist.toHorizontalListItem { navController -> navController.navigate(CuratedPlaylistScreenDestination(playlist.slug).route) }
                },
                moreFrom = moreFrom,
                onClickPlay = {
                    onClickPlay(AnalyticsConstants.TrackPlayed.PlayEventOrigin.COVER_BUTTON, releaseContextQueue)
                },
            ))
        } else {
            // Null while loading, or the Failure of the release fetch.
            state.releaseTracks?.failure?.let(::Failure)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * viewState is shared eagerly, so its collection is already running when this first load fills
     * the state.
     */
    init {
        load()
    }

    /** Fetches the release, and the artist's playlists; the screen's retry calls it again. */
    fun load() {
        // Each call starts a new coroutine; the old state stays until the new result replaces it.
        viewModelScope.launch {
            val releaseResult = getRelease(args.slug)
            state.update {
                it.copy(
                    releaseTracks = when (releaseResult) {
                        is Success -> {
                            val releaseTracks = releaseResult.success
                            // A new track list id is made on each successful load, so a retry
                            // gives the queue a fresh id.
                            Success(releaseTracks to ReleaseContext(releaseTracks.release.slug, releaseTracks.release.title, trackListId = TrackListId.new()))
                        }
                        is Failure -> releaseResult
                    }
                )
            }

            // A failed fetch leaves this list empty, so no playlist fetch follows.
            val mainArtists = releaseResult.success?.release?.mainArtists.orEmpty()
            // With two or more main artists the appears-on row stays empty.
            if (mainArtists.size == 1) {
                // Fetch playlists featuring the artist asynchronously
                viewModelScope.launch {
                    val other = getPlaylistsWithArtist(mainArtists.first().slug)
                    state.update {
                        it.copy(artistOtherPlaylists = other)
                    }
                }
            }
        }
    }

    /**
     * The artist's releases are fetched concurrently with the track search. coroutineScope waits
     * for both. A failed search counts 0 tracks, and failed releases give an empty list.
     */
    private suspend fun fetchMoreFrom(artist: Creative): MoreFromSection {
        return coroutineScope {
            val otherReleasesAsync = async { getArtistReleases(artist.slug) }
            val tracksResult = searchTracks(
                SearchParams(
                    mode = SearchMode.MUSIC,
                    sortBy = SortBy.LATEST,
                    artist = artist.slug
                ),
                1,
                null
            )
            MoreFromSection(
                artistSlug = artist.slug,
                artistName = artist.name,
                allTracksCount = tracksResult.success?.data?.totalHits ?: 0,
                releases = otherReleasesAsync.await().success.orEmpty().filter { it.slug != args.slug }
            )
        }
    }

    /**
     * Does nothing for an empty queue; otherwise it plays from startOn, or from the queue's first
     * track when startOn is null.
     */
    private fun onClickPlay(origin: AnalyticsConstants.TrackPlayed.PlayEventOrigin, queue: Queue<*, Track>, startOn: Track? = null) {
        if (queue.isNotEmpty()) {
            playTrack(startOn ?: queue.first(), queue, origin)
        }
    }
}
