/*
 * Drives a screen that lists music narrowed by one genre or mood filter from the navigation
 * arguments, plus a user-chosen sort order and extra filters. filterState holds the current
 * sort-and-filter settings. A collector started in init turns each settings value into a pager and
 * paged search results and copies them into state. A second coroutine fills the header, background
 * colour and cover art from a genre or mood lookup. viewState combines state with player state and
 * liked track ids for the UI. New settings arrive through onNewSettings, which logs analytics and
 * then replaces filterState.
 */
package com.alnevel.player.feature.filteredtracks

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor
import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.filterTracks
import com.alnevel.player.app.GetLocalFeatureSetting
import com.alnevel.player.likedsounds.GetLikedTrackIds
import com.alnevel.player.model.FilterType
import com.alnevel.player.model.FilteredTracksContext
import com.alnevel.player.model.Genre
import com.alnevel.player.model.Mood
import com.alnevel.player.model.Music
import com.alnevel.player.model.Queue
import com.alnevel.player.model.SearchMode
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SortAndFilterSettings
import com.alnevel.player.model.SortBy
import com.alnevel.player.model.toQueue
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.FilterScreenDestination
import com.alnevel.player.navigation.destinations.FilteredMusicListScreenDestination
import com.alnevel.player.player.PlayTrack
import com.alnevel.player.player.ReadableAudioPlayer
import com.alnevel.player.storage.UserPreferences
import com.alnevel.player.tracks.GetGenre
import com.alnevel.player.tracks.GetMood
import com.alnevel.player.ui.CreateTrackViews
import com.alnevel.player.ui.widget.FilterMenuData
import com.alnevel.player.ui.widget.FilterMenuItem
import com.alnevel.player.util.CreatePager
import com.alnevel.player.util.Success
import com.alnevel.player.util.combineState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * readableAudioPlayer, getLikedTrackIds and savedStateHandle are used only while properties are
 * initialised and are not kept as fields.
 */
@HiltViewModel
class FilteredMusicListViewModel @Inject internal constructor(
    private val createPager: CreatePager<SearchParams, SearchResult>,
    private val analytics: PlayerAnalyticsInteractor,
    private val userPreferences: UserPreferences,
    private val playTrack: PlayTrack,
    private val createTrackViews: CreateTrackViews,
    private val getGenre: GetGenre,
    private val getMood: GetMood,
    internal val navigator: Navigator,
    private val getLocalFeatureSetting: GetLocalFeatureSetting,
    readableAudioPlayer: ReadableAudioPlayer,
    getLikedTrackIds: GetLikedTrackIds,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * initialFilter both seeds filterState and decides in init whether genre or mood metadata is
     * loaded.
     */
    private val args = FilteredMusicListScreenDestination.argsFrom(savedStateHandle)

    /**
     * The same page size goes to the first pager below and to every pager made by
     * mapToPagedSearchResults.
     */
    private val pageSize = 60
    /**
     * Starts in music search mode with the navigation filter, no extra filters, and the stored
     * preferred sort order. POPULARITY is used when the first preference value carries no success.
     * runBlocking waits for that first value so the initial pager already uses the stored order.
     */
    private val filterState = MutableStateFlow(
        SortAndFilterSettings(
            SearchMode.MUSIC,
            args.initialFilter,
            listOf(),
            runBlocking { userPreferences.preferredMusicSortOrder.first().success } ?: SortBy.POPULARITY,
            listOf(
                SortBy.POPULARITY,
                SortBy.LATEST,
                SortBy.A_Z,
            ),
        )
    )

    /**
     * Properties initialise in declaration order, so filterState and pageSize must stay above this
     * line. Header, colour, art and results start null until the init coroutines fill them.
     */
    internal val state: MutableStateFlow<State> =
        filterState.value.let {
            // A pager exists from the start, built from the initial settings before any
            // filterState emission is collected.
            MutableStateFlow(
                State(
                    header = null,
                    backgroundColor = null,
                    coverArt = null,
                    filterSettings = it,
                    pager = createPager(
                        it.toSearchParams(),
                        40,
                        this.pageSize
                    ),
                    searchResults = null,
                    trackListContext = null,
                )
            )
        }

    /**
     * Emits null until both searchResults and trackListContext are set, which happens only after
     * the first collected emission in init.
     */
    private val viewState =
        combineState(
            state,
            readableAudioPlayer.playerState,
            getLikedTrackIds(),
        ) { state, playerState, likedTrackIds ->
            if (state.searchResults == null || state.trackListContext == null) null
            else {
                // Only Music entries are kept from the search results. The queue is tagged with
                // the track list context, so both the track views and the play button share it.
                val queue = state.searchResults.tracks.filterIsInstance<Music>()
                    .toQueue(state.trackListContext)
                // selectedAmount is null rather than 0 when no filters are set. Choosing a menu
                // item navigates to the filter screen with the current settings and the chosen
                // item.
                state.toViewState(
                    createTrackViews(queue, playerState) {
                        enableUnlikeOption(viewModelScope, likedTrackIds)
                        enableTrackContextMenuOption()
                        // Paging is bound to the pager in this state, so a settings change that
                        // swaps the pager also moves paging onto the new one.
                        enablePaging(viewModelScope, state.pager)
                        // Tracking uses the filters as a set, together with the current sort
                        // order.
                        enableTracklistDisplayedTracking(
                            TrackListAnalyticsData.filterTracks(
                                state.filterSettings.filters.toSet(),
                                state.filterSettings.sortBy
                            )
                        )
                    },
                    onClickPlay = { onClickPlay(queue) },
                    filterMenu = FilterMenuData(
                        selectedAmount = state.filterSettings.filters.size.let { if (it > 0) it else null },
                        onClick = {
                            navigator.navigate(FilterScreenDestination(state.filterSettings, it))
                        },
                        items =
                            listOf(
                                FilterMenuItem.SORT,
                                FilterMenuItem.GENRES,
                                FilterMenuItem.MOODS,
                                FilterMenuItem.VOCALS,
                            )
                    )
                )
            }
        }

    fun getArgs(): FilteredMusicListScreenDestination.NavArgs {
        return args
    }

    internal fun getViewState(): StateFlow<ViewState?> {
        return viewState
    }

    init {
        viewModelScope.launch {
            // Only GENRE and MOOD are handled; any other type throws inside this coroutine. A
            // non-Success lookup leaves the header fields null.
            when (args.initialFilter.type) {
                FilterType.GENRE -> {
                    val result = getGenre(Genre.Slug(args.initialFilter.slug))
                    if (result is Success) {
                        val genre = result.success
                        state.update {
                            it.copy(
                                header = genre.name,
                                backgroundColor = genre.backgroundColor
                            )
                        }
                    }
                }

                // Only the mood branch sets coverArt, so genre screens keep it null.
                FilterType.MOOD -> {
                    val result = getMood(Mood.Slug(args.initialFilter.slug))
                    if (result is Success) {
                        val mood = result.success
                        state.update {
                            it.copy(
                                header = mood.name,
                                backgroundColor = mood.backgroundColor,
                                coverArt = mood.foregroundImage
                            )
                        }
                    }
                }

                else -> error("Unsupported filter type ${args.initialFilter.type}")
            }
        }
        viewModelScope.launch {
            // Each filterState emission is mapped to a tuple of settings, pager, results and track
            // list context.
            val filtersAndPagerAdjustedForRelatedMusicScreen =
                filterState.mapToPagedSearchResults(createPager, pageSize)
            filtersAndPagerAdjustedForRelatedMusicScreen.collect { (filterSettings, pager, searchResults, trackListContext) ->
                state.update {
                    it.copy(
                        filterSettings = filterSettings,
                        pager = pager,
                        searchResults = searchResults,
                        trackListContext = trackListContext,
                    )
                }
            }
        }
    }

    /**
     * Analytics are logged before the new settings are stored. Because StateFlow skips values
     * equal to the current one, reapplying identical settings triggers no new search.
     */
    fun onNewSettings(settings: SortAndFilterSettings): Job =
        viewModelScope.launch {
            analytics.filtersApplied(settings.filters)
            filterState.value = settings
        }

    private fun onClickPlay(playlist: Queue<FilteredTracksContext, Music>) {
        // An empty queue does nothing; otherwise playback starts at the first track, with the
        // cover button recorded as the origin.
        if (!playlist.isEmpty()) playTrack(
            playlist.first(),
            playlist,
            AnalyticsConstants.TrackPlayed.PlayEventOrigin.COVER_BUTTON
        )
    }
}
