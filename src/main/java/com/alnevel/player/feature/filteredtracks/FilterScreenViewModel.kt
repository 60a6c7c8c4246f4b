/*
 * Builds the filter screen's view state from one mutable FilterState that holds the current search
 * settings and the latest search result. A coroutine started in init turns the settings into
 * search parameters and runs a search for each new set, writing successful results back into the
 * same state. The view state is mapped from that state, and every chip, row and button in it
 * carries a click lambda that updates the state flow. User actions therefore loop back through a
 * new search and a fresh view mapping.
 */
package com.alnevel.player.feature.filteredtracks

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor
import com.alnevel.player.model.FilterOption
import com.alnevel.player.model.FilterType
import com.alnevel.player.model.SearchFilter
import com.alnevel.player.model.SearchMode
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SortBy
import com.alnevel.player.navigation.destinations.FilterScreenDestination
import com.alnevel.player.storage.UserPreferences
import com.alnevel.player.tracks.SearchTracks
import com.alnevel.player.ui.widget.FilterMenuItem
import com.alnevel.player.util.Success
import com.alnevel.player.util.mapState
import com.ioki.textref.TextRef
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FilterScreenViewModel @Inject constructor(
    private val searchTracks: SearchTracks,
    private val userPreferences: UserPreferences,
    private val analyticsInteractor: PlayerAnalyticsInteractor,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val args = FilterScreenDestination.argsFrom(savedStateHandle)
    /**
     * The result starts as null, so the apply button text is null and the filter categories are
     * empty until the first successful search.
     */
    private val state = MutableStateFlow(FilterState(settings = args.settings, result = null))
    internal val viewState: StateFlow<FilterViewState> = state.mapState { it.toViewState() }

    init {
        viewModelScope.launch {
            // The sticky filter is always added to the searched filter set, even though it never
            // shows as a chip and the clear button does not remove it. Converting to a set drops
            // duplicate filters before the search.
            state.mapState { state ->
                SearchParams(
                    state.settings.mode,
                    state.settings.sortBy,
                    null,
                    filters = state.settings.filters.toSet() + state.settings.stickyFilter
                )
            }.collectLatest { searchParams ->
                val result = searchTracks(searchParams, 1, null)
                // A failed search is ignored, which leaves the previous result and its counts on
                // screen.
                if (result is Success) {
                    state.update { it.copy(result = result.success) }
                }
            }
        }
    }

    private fun FilterState.toViewState(): FilterViewState {
        return FilterViewState(
            // Index of the section to open first, if one was requested
            startOnIndex = when (settings.mode) {
                // The indices follow the on-screen section order: sort first, then the categories
                // in the order getFilterCategories builds them. For example, MUSIC with MOODS
                // gives 2, the moods category.
                SearchMode.MUSIC -> {
                    when (args.startOnOption) {
                        FilterMenuItem.SORT -> 0
                        FilterMenuItem.GENRES -> 1
                        FilterMenuItem.MOODS -> 2
                        FilterMenuItem.VOCALS -> 3
                        else -> null
                    }
                }

                SearchMode.SFX -> {
                    when (args.startOnOption) {
                        FilterMenuItem.SORT -> 0
                        FilterMenuItem.CATEGORIES -> 1
                        else -> null
                    }
                }
            },
            onClickClearButton = if (settings.filters.isNotEmpty()) {
                { state.update { it.copy(settings = it.settings.copy(filters = emptyList())) }; analyticsInteractor.filterClear() }
            } else null,
            selectedFilters = settings.filters.map { filter ->
                SelectedFilterChip(
                    text = TextRef.string(filter.name),
                    onClick = {
                        state.update { it.copy(settings = it.settings.copy(filters = it.settings.filters - filter)) }
                    }
                )
            },
            sortTitle = TextRef.stringRes(R.string.screen_filter_title_sort),
            sortSubtitle = TextRef.stringRes(settings.sortBy.stringResId),
            sortOptions = getSortOptions(),
            filterCategories = getFilterCategories(),
            applyButtonText = result?.data?.let {
                // totalHits is passed both as the plural quantity and as the format argument, so a
                // count of 1 and a count of 12 pick different plural forms.
                TextRef.pluralsRes(
                    R.plurals.screen_filter_view_results_button,
                    it.totalHits,
                    it.totalHits
                )
            },
            settingsToReturn = settings
        )
    }

    /**
     * Marks the option equal to the current sortBy as selected; each tap replaces sortBy and so
     * triggers a new search.
     */
    private fun FilterState.getSortOptions() = settings.sortOptions.map { sortOption ->
        SortOptionRow(
            text = TextRef.stringRes(sortOption.stringResId),
            selected = sortOption == settings.sortBy,
            onClick = {
                state.update {
                    it.copy(settings = it.settings.copy(sortBy = sortOption))
                }; analyticsInteractor.sort(sortOption)
                if (settings.mode == SearchMode.MUSIC) viewModelScope.launch {
                    userPreferences.setPreferredMusicSortOrder(sortOption)
                }
            }
        )
    }

    /**
     * SFX mode reuses the result's genres as its single category list, still tagged as GENRE
     * filters.
     */
    private fun FilterState.getFilterCategories() =
        result?.data?.let {
            when (settings.mode) {
                SearchMode.MUSIC -> listOf(
                    FilterCategory(
                        text = TextRef.stringRes(R.string.screen_filter_title_genres),
                        filters = it.genres.map { it.toFilterRow(FilterType.GENRE) }
                    ),
                    FilterCategory(
                        text = TextRef.stringRes(R.string.screen_filter_title_moods),
                        filters = it.moods.map { it.toFilterRow(FilterType.MOOD) }
                    ),
                    FilterCategory(
                        text = TextRef.stringRes(R.string.screen_filter_title_vocals),
                        filters = it.vocals.map { it.toFilterRow(FilterType.VOCALS) }
                    )
                )

                SearchMode.SFX -> listOf(
                    FilterCategory(
                        text = TextRef.stringRes(R.string.screen_filter_title_categories),
                        filters = it.genres.map { it.toFilterRow(FilterType.GENRE) }
                    ),
                )
            }
        }
            ?: emptyList()

    private fun FilterOption.toFilterRow(filterType: FilterType) = FilterRow(
        text = TextRef.string(name),
        subTitle = TextRef.string("($count)"),
        onClick = {
            state.update {
                // The new filter is put at the front of the list, so the newest selection appears
                // as the first chip.
                it.copy(settings = it.settings.copy(filters = listOf(SearchFilter(filterType, key, name)) + it.settings.filters))
            }
        }
    )
}

internal val SortBy.stringResId: Int
    get() = when (this) {
        SortBy.BEST_MATCH -> R.string.screen_filter_sort_best_match
        // Reading this property throws for TREND, so neither the sort options nor the current
        // sortBy may ever be TREND when the view state is built.
        SortBy.TREND -> error("trend is not a valid sort option for filter screen")
        SortBy.POPULARITY -> R.string.screen_filter_sort_popular
        SortBy.LATEST -> R.string.screen_filter_sort_date
        SortBy.A_Z -> R.string.screen_filter_sort_alphabetically
    }
