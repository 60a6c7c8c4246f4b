/*
 * Turns a stream of sort-and-filter settings into paged search results for a filtered track list,
 * and builds the screen's view state once results exist. Settings become search params, and only a
 * change in those params starts a new pager. transformLatest cancels the previous pager's
 * collection when that happens. Each pager emits a snapshot, is refreshed, and then its state is
 * mirrored.
 */
package com.alnevel.player.feature.filteredtracks

import com.alnevel.player.model.FilteredMusicContext
import com.alnevel.player.model.FilteredSoundEffectContext
import com.alnevel.player.model.FilteredTracksContext
import com.alnevel.player.model.SearchMode
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SortAndFilterSettings
import com.alnevel.player.model.TrackListId
import com.alnevel.player.ui.widget.FilterMenuData
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.util.CreatePager
import com.alnevel.player.util.mapState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

// No view state until the first search results are available
internal fun State.toViewState(
  trackViews: List<TrackView>,
  onClickPlay: () -> Unit,
  filterMenu: FilterMenuData,
): ViewState? =
  searchResults?.let { results ->
    ViewState(
      header,
      backgroundColor,
      coverArt,
      filterSettings,
      trackViews,
      results.totalHits,
      filterMenu,
      onClickPlay,
    )
  }

internal fun StateFlow<SortAndFilterSettings>.mapToPagedSearchResults(
  createPager: CreatePager<SearchParams, SearchResult>,
  pageSize: Int,
): Flow<PagedSearchResults> =
  this
    .map { settings ->
      settings to settings.toSearchParams()
    }
    .distinctUntilChangedBy { (_, params) ->
      // Only emit if the search params have actually changed, not just any settings
      params
    }
    .transformLatest { (settings, searchParams) ->
      val pager = createPager(searchParams, 40, pageSize)
      // The mode picks the context type, and each new search gets a fresh TrackListId, so it gets
      // a list identity distinct from the last one.
      val context: FilteredTracksContext = when (settings.mode) {
        SearchMode.MUSIC -> FilteredMusicContext(
          stickyFilter = settings.stickyFilter,
          extraFilters = settings.filters,
          pageSize = pageSize,
          trackListId = TrackListId.new(),
        )

        SearchMode.SFX -> FilteredSoundEffectContext(
          stickyFilter = settings.stickyFilter,
          extraFilters = settings.filters,
          pageSize = pageSize,
          trackListId = TrackListId.new(),
        )
      }
      // Collectors receive the new pager and context right away, holding whatever data the pager
      // has before its refresh.
      emit(PagedSearchResults(settings, pager, pager.state.value.data, context))
      pager.refresh()
      emitAll(pager.state.mapState {
        PagedSearchResults(settings, pager, it.data, context)
      }) // This includes the first load of the list.
    }

/**
 * Merging into a set drops duplicates: sticky A with filters {A, B} gives {A, B}. The term is
 * always null, so results depend only on mode, sort and filters.
 */
internal fun SortAndFilterSettings.toSearchParams(): SearchParams {
  return SearchParams(
    mode = mode,
    sortBy = sortBy,
    term = null,
    filters = setOf(stickyFilter) + filters,
  )
}
