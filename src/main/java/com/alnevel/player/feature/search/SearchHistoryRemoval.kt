/*
 * Removes a query of the given history type from search history through removeFromSearchHistory.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.searchhistory.SearchHistoryType

internal suspend fun SearchTrackViewModel.removeFromHistory(searchHistoryType: SearchHistoryType, query: String) {
    removeFromSearchHistory(searchHistoryType, query)
}
