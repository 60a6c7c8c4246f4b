/*
 * Maps each view model state to the search history type of its selected tab and emits it
 * downstream, one for one.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.searchhistory.SearchHistoryType
import kotlinx.coroutines.flow.FlowCollector

internal class SearchHistoryMapCollector(private val collector: FlowCollector<SearchHistoryType>) :
    FlowCollector<SearchTrackViewModel.State> {
    override suspend fun emit(value: SearchTrackViewModel.State) {
        collector.emit(value.selectedTab.asSearchHistoryType())
    }
}
