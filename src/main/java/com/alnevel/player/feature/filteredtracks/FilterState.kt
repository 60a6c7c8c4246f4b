/*
 * Pairs sort and filter settings with an optional page of search results.
 */
package com.alnevel.player.feature.filteredtracks

import com.alnevel.player.model.Page
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SortAndFilterSettings

internal data class FilterState(
    val settings: SortAndFilterSettings,
    val result: Page<SearchResult>?,
)
