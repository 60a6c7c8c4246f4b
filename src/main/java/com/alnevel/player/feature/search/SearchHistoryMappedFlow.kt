/*
 * Flow of search history types built from a state flow: each collection subscribes to the source
 * anew and maps every state through its selected tab.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.searchhistory.SearchHistoryType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchHistoryMappedFlow(
    private val source: Flow<SearchTrackViewModel.State>
) : Flow<SearchHistoryType> {
    override suspend fun collect(collector: FlowCollector<SearchHistoryType>) {
        source.collect(SearchHistoryMapCollector(collector))
    }
}
