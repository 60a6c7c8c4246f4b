/*
 * Gives one tab's result area: an error, a no-results message, history when there is no query, or
 * track views.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.model.Track
import com.alnevel.player.ui.widget.TrackView
import com.ioki.textref.TextRef

sealed interface SearchResultState<out T : Track> {

    data object Error : SearchResultState<Nothing>

    data class NoResults(
        val message: TextRef,
    ) : SearchResultState<Nothing>

    data class NoQuery(
        val searchHistoryItems: List<SearchHistoryItem>,
    ) : SearchResultState<Nothing>

    /**
     * Only Results carries T; the other cases use Nothing, so they fit any track type.
     */
    data class Results<T : Track>(
        val tracks: List<TrackView>,
    ) : SearchResultState<T>
}
