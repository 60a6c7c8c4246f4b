/*
 * Forwards every list of search history entries that the view model gives for a history type into
 * the collector, suspending until that flow completes.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.searchhistory.SearchHistoryType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class SearchHistoryFlatMapper(
    private val model: SearchTrackViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<List<String>>,
        value: SearchHistoryType
    ) {
        collector.emitAll(this.model.getSearchHistory(value))
    }
}
