/*
 * Turns a stream of query strings into a stream of search pagers, with one pager created for each
 * emitted query. A blank query maps to null so that no pager is active. Otherwise, the selected
 * tab decides the search mode.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.model.SearchMode
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SortBy
import com.alnevel.player.util.Pager
import com.alnevel.player.util.logDebug
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun SearchTrackViewModel.pagersFor(queries: Flow<String>): Flow<Pager<SearchResult>?> =
    queries
        .map { query ->
            if (query.isNotBlank()) {
                logDebug(tag = "Search", message = "Fetching search results for: $query")
                // The tab is read only when a query arrives, so switching tabs by itself emits
                // nothing here.
                when (state.value.selectedTab) {
                    Tab.MUSIC ->
                        createPager(
                            key = SearchParams(mode = SearchMode.MUSIC, sortBy = sortBy, term = query),
                            pageSize = 40,
                            prefetchDistance = 60,
                        )
                    // Sound effects always sort by best match and ignore sortBy. Both tabs use
                    // 40-item pages with a 60-item prefetch distance.
                    Tab.SFX ->
                        createPager(
                            key = SearchParams(
                                mode = SearchMode.SFX,
                                sortBy = SortBy.BEST_MATCH,
                                term = query,
                            ),
                            pageSize = 40,
                            prefetchDistance = 60,
                        )
                }
            } else {
                null
            }
        }
