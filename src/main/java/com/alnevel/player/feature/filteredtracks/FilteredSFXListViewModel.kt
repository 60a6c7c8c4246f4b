/*
 * Drives a screen listing sound effects that starts from one category filter. A settings flow
 * feeds a paging pipeline, and its results are combined with player state and liked track ids into
 * the view state. The category's name, colour and image are fetched once at start and merged into
 * the same internal state. Settings returned from the filter screen replace the settings flow
 * value, which feeds a new value into the paging pipeline. Play starts from the first loaded sound
 * effect.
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
import com.alnevel.player.model.Queue
import com.alnevel.player.model.SearchMode
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SfxCategory
import com.alnevel.player.model.SortAndFilterSettings
import com.alnevel.player.model.SortBy
import com.alnevel.player.model.SoundEffect
import com.alnevel.player.model.Track
import com.alnevel.player.model.toQueue
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.FilterScreenDestination
import com.alnevel.player.navigation.destinations.FilteredSFXListScreenDestination
import com.alnevel.player.player.PlayTrack
import com.alnevel.player.player.ReadableAudioPlayer
import com.alnevel.player.storage.UserPreferences
import com.alnevel.player.tracks.GetSFXCategory
import com.alnevel.player.ui.CreateTrackViews
import com.alnevel.player.ui.widget.FilterMenuData
import com.alnevel.player.ui.widget.FilterMenuItem
import com.alnevel.player.util.CreatePager
import com.alnevel.player.util.Success
import com.alnevel.player.util.combineState

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Holds two mutable flows: the user's sort and filter settings, and a combined screen state that
 * both startup coroutines update.
 */
@HiltViewModel
class FilteredSFXListViewModel @Inject internal constructor(
    private val createPager: CreatePager<SearchParams, SearchResult>,
    private val analytics: PlayerAnalyticsInteractor,
    private val userPreferences: UserPreferences,
    private val playTrack: PlayTrack,
    private val createTrackViews: CreateTrackViews,
    private val getSFXCategory: GetSFXCategory,
    private val navigator: Navigator,
    private val getLocalFeatureSetting: GetLocalFeatureSetting,
    readableAudioPlayer: ReadableAudioPlayer,
    getLikedTrackIds: GetLikedTrackIds,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The initial filter's slug is used both to look up the category header and as the starting
     * filter for the search.
     */
    val args = FilteredSFXListScreenDestination.argsFrom(savedStateHandle)
    /**
     * Used as the pager's page size, and also to derive the prefetch distance below.
     */
    private val pageSize = 60

    /**
     * The stored sort order is read synchronously by blocking until preferences emit once. When
     * that emission carries no success value, sorting falls back to POPULARITY. Only POPULARITY
     * and A_Z are offered as sort choices.
     */
    private val filterState = MutableStateFlow(
        SortAndFilterSettings(
            SearchMode.SFX,
            args.initialFilter,
            emptyList(),
            // Stored sort order, falling back to popularity
            runBlocking { userPreferences.preferredMusicSortOrder.first().success } ?: SortBy.POPULARITY,
            listOf(SortBy.POPULARITY, SortBy.A_Z),
        )
    )

    /**
     * More is fetched 40 items (60 - 20) before the end of the list, and pages hold 60. The three
     * leading nulls are filled in later by the category lookup.
     */
    private val state = MutableStateFlow(
        State(
            null,
            null,
            null,
            filterState.value,
            createPager(
                key = filterState.value.toSearchParams(),
                prefetchDistance = pageSize - 20,
                pageSize = pageSize,
            ),
            null,
            null,
        )
    )

    /**
     * Emits null until both search results and a track list context are present. They are set only
     * by the paging collector in init, so the first real view state waits for its first emission.
     */
    internal val viewState = combineState(
        flow1 = state,
        flow2 = readableAudioPlayer.playerState,
        flow3 = getLikedTrackIds.invoke(),
    ) { state, playerState, likedTrackIds: Set<Track.Id> ->
        if (state.searchResults != null && state.trackListContext != null) {
            // Only SoundEffect items are kept, so any other track type in the results is left out
            // of both the queue and the rendered rows.
            val queue = state.searchResults.tracks
                .filterIsInstance<SoundEffect>()
                .toQueue(state.trackListContext)

            // Paging and tracking are configured from the state captured in this emission. After a
            // settings change, the rows use the new pager and the new filters and sort for
            // analytics.
            state.toViewState(
                trackViews = createTrackViews(
                    queue = queue,
                    playerState = playerState,
                    configure = {
                        enableUnlikeOption(
                            scope = viewModelScope,
                            likedTrackIds = likedTrackIds
                        )
                        enableTrackContextMenuOption()
                        enablePaging(
                            viewModelScope,
                            state.pager
                        )
                        enableTracklistDisplayedTracking(
                            TrackListAnalyticsData.filterTracks(
                                extraFilters = state.filterSettings.filters.toSet(),
                                sortBy = state.filterSettings.sortBy
                            )
                        )
                    }
                ),
                onClickPlay = {
                    onClickPlay(queue)
                },
                filterMenu = FilterMenuData(
                    selectedAmount = state.filterSettings.filters.size.takeIf { i -> i > 0 },
                    onClick = { selected ->
                        navigator.navigate(
                            FilterScreenDestination(
                                settings = state.filterSettings,
                                startOnOption = selected
                            )
                        )
                    },
                    items = listOf(FilterMenuItem.SORT, FilterMenuItem.CATEGORIES),
                )
            )
        } else {
            // Returned while the list has not loaded yet.
            null
        }
    }

    init {
        viewModelScope.launch {
            // When the lookup is not a Success, the name, colour and image stay null. The list
            // still renders, because viewState only checks the results and the context.
            val result = getSFXCategory(SfxCategory.Slug(args.initialFilter.slug))
            if (result is Success) {
                val category = result.success
                // The copy is positional, so it relies on the name, background colour and
                // foreground image being State's first three parameters.
                state.update {
                    it.copy(
                        category.name,
                        category.backgroundColor,
                        category.foregroundImage
                    )
                }
            }
        }
        // For each settings value, the pipeline yields settings, pager, results and context. These
        // four fields replace the matching State fields together, so they stay consistent with
        // each other.
        viewModelScope.launch {
            filterState.mapToPagedSearchResults(createPager, pageSize)
                .collect { (filterSettings, pager, searchResults, trackListContext) ->
                    state.update {
                        it.copy(
                            filterSettings = filterSettings,
                            pager = pager,
                            searchResults = searchResults,
                            trackListContext = trackListContext
                        )
                    }
                }
        }
    }

    /**
     * Analytics are recorded before the settings are published. Assigning settings equal to the
     * current value does not make the StateFlow emit, so the search is not restarted. The returned
     * Job lets callers wait for both steps.
     */
    fun onNewSettings(settings: SortAndFilterSettings): Job = viewModelScope.launch {
        analytics.filtersApplied(settings.filters)
        filterState.value = settings
    }

    private fun onClickPlay(queue: Queue<*, *>) {
        // When the queue is empty, for example before any page loads or when no sound effects
        // match, clicking play does nothing.
        if (queue.isNotEmpty()) {
            playTrack(
                queue.first(),
                queue,
                AnalyticsConstants.TrackPlayed.PlayEventOrigin.COVER_BUTTON
            )
        }
    }
}
