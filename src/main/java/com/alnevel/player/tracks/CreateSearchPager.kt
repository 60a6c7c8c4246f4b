/*
 * Builds a search pager for the given search parameters, passing along the injected track search,
 * the caller's prefetch distance and the page size.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SearchResult
import com.alnevel.player.util.CreatePager
import com.alnevel.player.util.Pager
import javax.inject.Inject

class CreateSearchPager @Inject constructor(
    private val searchTracks: SearchTracks
) : CreatePager<SearchParams, SearchResult> {

    override fun invoke(
        key: SearchParams,
        prefetchDistance: Int,
        pageSize: Int
    ): Pager<SearchResult> =
        SearchPager(
            searchTracks,
            key,
            null,
            prefetchDistance,
            pageSize
        )
}
