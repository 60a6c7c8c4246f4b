/*
 * Describes one search tab: its label, optional badge, typeahead and search results, and the
 * action run when the tab is selected.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.model.Track
import com.alnevel.player.model.TypeaheadSearchResult
import com.ioki.textref.TextRef

data class TabData<T : Track>(
    val tab: Tab,
    val text: TextRef,
    val badgeText: TextRef?,
    val typeaheadResult: TypeaheadSearchResult,
    val searchResult: SearchResultState<T>,
    val onTabSelected: () -> Unit
)
