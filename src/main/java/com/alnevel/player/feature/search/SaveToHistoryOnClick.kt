/*
 * Saves the current search query to history whenever a track in the list is clicked.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.model.Track
import com.alnevel.player.searchhistory.SearchHistoryType

internal class SaveToHistoryOnClick(
    private val model: LegacySearchTrackViewModel,
    private val searchHistoryType: SearchHistoryType,
    private val state: State
) : (Track) -> Unit {
    override fun invoke(track: Track) {
        // The clicked track is ignored; only the history type and state.queryText are passed on,
        // and queryText is read when invoked, not when constructed.
        model.saveToHistory(searchHistoryType, suggestionText = state.queryText)
    }
}
