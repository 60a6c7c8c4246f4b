/*
 * Replaces only the suggestions in the active typeahead result with each new list, keeping every
 * other state field.
 */
package com.alnevel.player.feature.search

import kotlinx.coroutines.flow.update

internal class SearchResultsUpdater(
    private val model: SearchTrackViewModel,
) {
    suspend operator fun invoke(suggestions: List<String>) {
        model.state.update { state ->
            state.copy(
                activeTypeaheadResult = state.activeTypeaheadResult.copy(suggestions = suggestions),
            )
        }
    }
}
