/*
 * Shows the typeahead suggestions of one result tab inside an animated visibility block, indented
 * 28dp from the start. Each click goes through LegacySearchSuggestionClick, which clears focus and
 * then reports the tab's search history type together with the chosen text.
 */
package com.alnevel.player.feature.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp

import com.alnevel.player.model.Track
import com.alnevel.player.searchhistory.SearchHistoryType

private class LegacySearchResultSuggestions(
    private val tab: TabData<out Track>,
    private val focusManager: FocusManager,
    private val onClickSuggestion: (type: SearchHistoryType, suggestion: String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val modifier = Modifier.padding(start = 28.dp)

        // A new click handler is built from the current tab and callbacks on each composition.
        LegacyTypeaheadSuggestionsContent(
            tab.typeaheadResult,
            LegacySearchSuggestionClick(focusManager, onClickSuggestion, tab),
            modifier,
        )
    }
}
