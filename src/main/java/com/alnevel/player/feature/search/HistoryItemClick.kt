/*
 * Wraps a history entry click as a no-argument callback that forwards the stored type and query to
 * the view model.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.searchhistory.SearchHistoryType

class HistoryItemClick(
    private val model: LegacySearchTrackViewModel,
    private val searchHistoryType: SearchHistoryType,
    private val query: String
) : () -> Unit {
    override fun invoke() {
        model.onClickHistory(searchHistoryType, query)
    }
}
