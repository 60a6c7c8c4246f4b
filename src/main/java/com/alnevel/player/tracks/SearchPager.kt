/*
 * Pages through track search results for one fixed set of search parameters. It starts at page 1
 * and asks for pageSize items each time. Each fetched page is appended to what is already loaded,
 * and paging stops after the last page the server reports.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.Page
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SearchResult
import com.alnevel.player.util.AbstractPager

class SearchPager(
    private val searchTracks: SearchTracks,
    private val searchParams: SearchParams,
    initialData: SearchResult?,
    prefetchDistance: Int,
    private val pageSize: Int
) : AbstractPager<Page<SearchResult>, SearchResult, Unit>(
    initialData = initialData,
    firstOffset = 1,
    prefetchDistance = prefetchDistance,
    initialExtras = Unit
) {
    /**
     * The index counts into the merged track list across all loaded pages. Before any data exists
     * this is false.
     */
    override fun AbstractPager.InnerState<SearchResult, Unit>.hasLoaded(index: Int): Boolean =
        when (val loadedData = pagerState.data) {
            null -> false
            else -> (index in loadedData.tracks.indices)
        }

    override suspend fun getPage(offset: Int): Page<SearchResult>? =
        searchTracks(searchParams, offset, pageSize).success

    override fun getData(page: Page<SearchResult>): SearchResult = page.data

    /**
     * Non-list fields come from the newer page. Old tracks and metadata stay in front of the new
     * ones.
     */
    override fun mergeData(old: SearchResult, new: SearchResult): SearchResult =
        new.copy(
            tracks = old.tracks + new.tracks,
            trackMetadata = old.trackMetadata + new.trackMetadata
        )

    /**
     * Page 2 of 3 gives 3, while page 3 of 3 gives null, which ends paging.
     */
    override fun getNextOffset(page: Page<SearchResult>): Int? =
        if (page.number < page.totalPages) page.number + 1 else null
}
