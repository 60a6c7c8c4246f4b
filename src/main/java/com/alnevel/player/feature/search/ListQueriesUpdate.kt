package com.alnevel.player.feature.search

import kotlinx.coroutines.flow.update

internal class ListQueriesUpdate(private val model: LegacySearchTrackViewModel) :
    suspend (List<String>) -> Unit {
    /**
     * Replaces the typeahead matches as a whole. An empty list clears them.
     */
    override suspend fun invoke(list: List<String>) {
        model.state.update {
            it.copy(typeaheadMatches = list)
        }
    }
}
