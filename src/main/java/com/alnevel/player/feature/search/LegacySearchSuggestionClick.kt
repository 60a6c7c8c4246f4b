/*
 * Handles a tap on a typeahead suggestion. Focus is cleared first, and then the callback receives
 * the suggestion text and the search history type derived from the tab's own tab value.
 */
package com.alnevel.player.feature.search

import androidx.compose.ui.focus.FocusManager

import com.alnevel.player.model.Track
import com.alnevel.player.searchhistory.SearchHistoryType

internal class LegacySearchSuggestionClick(
    private val focusManager: FocusManager,
    private val onClickSuggestion: (type: SearchHistoryType, suggestion: String) -> Unit,
    private val tab: TabData<out Track>,
) : (String) -> Unit {
    override fun invoke(suggestion: String) {
        focusManager.clearFocus()
        onClickSuggestion(tab.tab.asSearchHistoryType(), suggestion)
    }
}
