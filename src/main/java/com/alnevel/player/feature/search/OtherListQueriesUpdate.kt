package com.alnevel.player.feature.search

import kotlinx.coroutines.flow.update

internal class OtherListQueriesUpdate(private val model: LegacySearchTrackViewModel) :
    suspend (List<String>) -> Unit {
    /**
     * Replaces the search history matches as a whole. An empty list clears them.
     */
    override suspend fun invoke(list: List<String>) {
        model.state.update {
            it.copy(searchHistoryMatches = list)
        }
    }
}
