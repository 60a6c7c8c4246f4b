/*
 * Backs the artist screen. On creation it starts four independent loads keyed by the artist slug
 * from the navigation arguments: profile, tracks, releases and curated playlists. Each result is
 * stored in one private state flow. That flow is combined with the audio player's state and the
 * liked track IDs into a view state holding the header, popular tracks, a play action, "more from"
 * data, playlist cards and an optional new release. Every emission from any of the three sources
 * rebuilds the whole view state.
 */
package com.alnevel.player.feature.artist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.alnevel.player.analytics.AnalyticsConstants.TrackPlayed.PlayEventOrigin
import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.filterTracks
import com.alnevel.player.app.Time
import com.alnevel.player.curatedplaylist.GetPlaylistsWithArtist
import com.alnevel.player.likedsounds.GetLikedTrackIds
import com.alnevel.player.model.Artist
import com.alnevel.player.model.ArtistPopularTracksContext
import com.alnevel.player.model.ArtistTracks
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.CuratedPlaylist
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.model.Queue
import com.alnevel.player.model.Release
import com.alnevel.player.model.SearchFilter
import com.alnevel.player.model.SearchMode
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SortBy
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListId
import com.alnevel.player.model.toQueue
import com.alnevel.player.navigation.destinations.ArtistScreenDestination
import com.alnevel.player.navigation.destinations.CuratedPlaylistScreenDestination
import com.alnevel.player.navigation.destinations.FilteredMusicListScreenDestination
import com.alnevel.player.player.PlayTrack
import com.alnevel.player.player.ReadableAudioPlayer
import com.alnevel.player.tracks.GetArtist
import com.alnevel.player.tracks.GetArtistReleases
import com.alnevel.player.tracks.GetArtistTracks
import com.alnevel.player.ui.CreateTrackViews
import com.alnevel.player.ui.widget.HorizontalListItem
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.ramcosta.composedestinations.navigation.navigate
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Duration
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ArtistViewModel @Inject internal constructor(
    private val getArtistTracks: GetArtistTracks,
    private val getArtist: GetArtist,
    private val getArtistReleases: GetArtistReleases,
    private val playTrack: PlayTrack,
    private val getPlaylistsWithArtist: GetPlaylistsWithArtist,
    private val time: Time,
    private val createTrackViews: CreateTrackViews,
    readableAudioPlayer: ReadableAudioPlayer,
    getLikedTrackIds: GetLikedTrackIds,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * The slug read here is the key for all four loads and for the "more from" section.
     */
    private val args: ArtistScreenDestination.NavArgs = ArtistScreenDestination.argsFrom(savedStateHandle)
    /**
     * Releases dated within this window before now count as new.
     */
    private val newReleaseCutOff: Duration = Duration.ofDays(180)

    /**
     * Only the sort order is read from this, when track-list display tracking is set up.
     */
    private val searchParams: SearchParams =
        SearchParams(SearchMode.MUSIC, SortBy.POPULARITY, null, args.slug)

    /**
     * Each field starts null and is filled as its load finishes, so a null field means the result
     * has not arrived yet.
     */
    private val state = MutableStateFlow(State())

    /**
     * Sharing starts eagerly, so the combine runs from construction; the value is null until all
     * three sources have emitted once.
     */
    val viewState =
        combine(
            state,
            readableAudioPlayer.playerState,
            getLikedTrackIds(),
        ) { state, playerState, likedTrackIds ->
            val artistState =
                if (state.artist is Success && state.tracks is Success) {
                    // The pair comes from the tracks load, which attaches a context to the fetched
                    // tracks.
                    val (artistTracks: ArtistTracks, artistPopularTracksContext: ArtistPopularTracksContext) = state.tracks.success
                    val allTags = genreMoodTags(artistTracks)
                    // The artist section is built only when both the profile and the tracks
                    // succeeded; while either is loading or has failed it stays null.
                    ViewState.ArtistState(
                        displayName = state.artist.success.name,
                        headerSubtitle = allTags.map { it.name }.take(4).joinToString(", "),
                        description = state.artist.success.description,
                        allTags = allTags,
                        imageUrl = state.artist.success.imageUrl,
                        totalTracks = artistTracks.totalHits,
                        popularTracks =
                            createTrackViews(artistTracks.tracks.toQueue(artistPopularTracksContext), playerState) {
                                // These builder options apply to every popular track view, using
                                // the liked IDs current at this emission.
                                enableUnlikeOption(viewModelScope, likedTrackIds)
                                enableTrackContextMenuOption()
                                enableTracklistDisplayedTracking(TrackListAnalyticsData.filterTracks(emptySet(), searchParams.sortBy))
                                hideWaveforms()
                            }.take(PopularTrackCount),
                    )
                } else {
                    null
                }

            // A releases result that has not arrived yet gives an empty list here.
            val releases = state.releases?.success.orEmpty()

            ViewState(
                artist = artistState,
                onClickPlay = {
                    if (state.tracks is Success && state.tracks.success.first.tracks.isNotEmpty()) {
                        onClickPlay(
                            state.tracks.success.first.tracks.toQueue(state.tracks.success.second),
                            PlayEventOrigin.COVER_BUTTON,
                        )
                    }
                },
                moreFrom =
                    MoreFromSection(
                        artistSlug = args.slug,
                        artistName = state.artist?.success?.name.orEmpty(),
                        allTracksCount = state.tracks?.success?.first?.totalHits ?: 0,
                        releases = releases,
                    ),
                appearsOn =
                    state.playlists?.success.orEmpty().map { playlist ->
                        playlist.toHorizontalListItem {
                            // Each card carries its own navigation to that playlist's screen.
                            it.navigate(CuratedPlaylistScreenDestination(playlist.slug).route)
                        }
                    },
                // Latest release, shown only if it came out within the cut-off period
                newRelease =
                    releases
                        .maxByOrNull { it.releaseDate }
                        ?.takeIf { it.releaseDate.isAfter(time.now() - newReleaseCutOff) },
            )
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = null,
            )

    /**
     * Loading starts as soon as the view model exists, so the eager view state fills in as results
     * land.
     */
    init {
        initArtistPage()
    }

    /**
     * Each common tag becomes a chip that opens a filtered music list built from the tag's filter
     * type, key and name.
     */
    private fun genreMoodTags(artistTracks: ArtistTracks) =
        artistTracks.tagsByCommon.map { (filterOption, filterType) ->
            ViewState.GenreMoodTag(filterOption.name) { navController ->
                navController.navigate(FilteredMusicListScreenDestination(SearchFilter(filterType, filterOption.key, filterOption.name)).route)
            }
        }

    /**
     * The four loads run concurrently and may finish in any order. Each write goes through update,
     * so a late result does not overwrite fields set by another load.
     */
    private fun initArtistPage() {
        viewModelScope.launch {
            val result = getArtist(args.slug)
            state.update { it.copy(artist = result) }
        }
        viewModelScope.launch {
            val result = getArtistTracks(args.slug)
            state.update { state ->
                state.copy(
                    tracks =
                        when (result) {
                            is Success -> Success(result.success to ArtistPopularTracksContext(args.slug, TrackListId.new()))
                            is Failure -> result
                        },
                )
            }
        }
        viewModelScope.launch {
            val result = getArtistReleases(args.slug)
            state.update { it.copy(releases = result) }
        }
        viewModelScope.launch {
            val result = getPlaylistsWithArtist(args.slug)
            state.update { it.copy(playlists = result) }
        }
    }

    /**
     * Plays the queue starting from startOn, or from the queue's first item when none is given.
     */
    private fun onClickPlay(
        queue: Queue<*, *>,
        playEventOrigin: PlayEventOrigin,
        startOn: Track? = null,
    ) {
        // An empty queue is ignored, so first() is never called on it.
        if (!queue.isEmpty()) {
            playTrack(startOn ?: queue.first() as Track, queue, playEventOrigin)
        }
    }

    /**
     * Raw load results, each nullable until its coroutine completes.
     */
    private data class State(
        val artist: Result<Artist, GatewayError>? = null,
        val tracks: Result<Pair<ArtistTracks, ArtistPopularTracksContext>, GatewayError>? = null,
        val releases: Result<List<Release>, GatewayError>? = null,
        val playlists: Result<List<CuratedPlaylist>, GatewayError>? = null,
    )

    /**
     * Everything the artist screen renders, rebuilt on each combined emission.
     */
    data class ViewState(
        val artist: ArtistState?,
        val onClickPlay: () -> Unit,
        val moreFrom: MoreFromSection,
        val appearsOn: List<HorizontalListItem<CoverArtUrls>>,
        val newRelease: Release?,
    ) {
        data class ArtistState(
            val displayName: String,
            val headerSubtitle: String,
            val description: String?,
            val allTags: List<GenreMoodTag>,
            val imageUrl: ImageUrl,
            val totalTracks: Int,
            val popularTracks: List<TrackView>,
        )

        /**
         * The click handler receives the caller's NavController, so navigation happens in the UI
         * layer.
         */
        data class GenreMoodTag(val name: String, val onClick: (NavController) -> Unit)
    }
}

/**
 * Maximum number of popular track views shown in the artist section.
 */
private const val PopularTrackCount = 15
