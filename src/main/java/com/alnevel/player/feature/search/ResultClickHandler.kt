/*
 * Saves the query text to search history under the given type on each result click, reading it
 * from the state snapshot taken at construction; the clicked track is unused.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.model.Track
import com.alnevel.player.searchhistory.SearchHistoryType

internal class ResultClickHandler(
    private val model: SearchTrackViewModel,
    private val searchHistoryType: SearchHistoryType,
    private val state: SearchTrackViewModel.State
) : (Track) -> Unit {
    override fun invoke(track: Track) {
        model.saveToHistory(searchHistoryType, state.queryText)
    }
}
