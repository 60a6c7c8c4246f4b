/*
 * Turns a remove-from-history click into a callback that deletes the stored query of the given
 * history type.
 */
package com.alnevel.player.feature.search

import androidx.lifecycle.viewModelScope
import com.alnevel.player.searchhistory.SearchHistoryType
import kotlinx.coroutines.launch

class RemoveHistoryItemClick(
    private val model: LegacySearchTrackViewModel,
    private val searchHistoryType: SearchHistoryType,
    private val query: String
) : () -> Unit {
    override fun invoke() {
        // Launched in viewModelScope, so the click returns at once.
        model.viewModelScope.launch {
            model.removeFromSearchHistory(searchHistoryType, query)
        }
    }
}
