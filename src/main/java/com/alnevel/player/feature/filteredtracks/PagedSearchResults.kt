/*
 * Bundles the sort-and-filter settings with a search-result pager, its nullable pager state, and
 * the filtered-tracks context.
 */
package com.alnevel.player.feature.filteredtracks

import com.alnevel.player.model.FilteredTracksContext
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SortAndFilterSettings
import com.alnevel.player.util.Pager

internal data class PagedSearchResults(
    val settings: SortAndFilterSettings,
    val pager: Pager<SearchResult>,
    val pagerState: SearchResult?,
    val trackListContext: FilteredTracksContext,
)
