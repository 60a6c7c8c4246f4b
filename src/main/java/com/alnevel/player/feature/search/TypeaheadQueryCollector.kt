/*
 * Reacts to typeahead query changes. A non-blank query starts a typeahead search on the view
 * model, and a blank one clears the stored suggestions. The legacy collector clears both music and
 * sound-effect results, while the newer one clears only the active result.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.model.TypeaheadSearchResult
import com.alnevel.player.util.logDebug
import kotlinx.coroutines.flow.update

internal class LegacyTypeaheadQueryCollector(private val model: LegacySearchTrackViewModel) :
    suspend (String) -> Unit {
    override suspend fun invoke(query: String) {
        // Whitespace-only input such as "  " counts as blank and takes the clearing branch.
        if (query.trim().isNotBlank()) {
            logDebug("Search", "TypeaheadSearch: $query")
            model.typeaheadSearch(query)
        } else {
            logDebug("Search", "Clearing typeahead results")

            model.state.update {
                it.copy(
                    musicTypeaheadResult = TypeaheadSearchResult.EMPTY,
                    sfxTypeaheadResult = TypeaheadSearchResult.EMPTY
                )
            }
        }
    }
}

internal class TypeaheadQueryCollector(
    private val model: SearchTrackViewModel,
) {
    suspend operator fun invoke(it: String) {
        if (it.trim().isNotBlank()) {
            logDebug("Search", "TypeaheadSearch: $it")
            model.typeaheadSearch(it)
        } else {
            logDebug("Search", "Clearing typeahead results")
            // Clears through update, so the other state fields are kept.
            model.state.update { state -> state.copy(activeTypeaheadResult = TypeaheadSearchResult.EMPTY) }
        }
    }
}
