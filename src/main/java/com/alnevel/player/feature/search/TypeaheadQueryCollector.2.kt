package com.alnevel.player.feature.search

import com.alnevel.player.model.TypeaheadSearchResult
import com.alnevel.player.util.logDebug

internal class TypeaheadQueryCollector(
    private val model: SearchTrackViewModel,
) {
    suspend operator fun invoke(it: String) {
        // Whitespace-only input clears typeahead results instead of querying; untrimmed text is
        // still sent.
        if (it.trim().isNotBlank()) {
            logDebug("Search", "TypeaheadSearch: $it")
            model.typeaheadSearch(it)
        } else {
            logDebug("Search", "Clearing typeahead results")
            model.state.update { copy(typeahead = TypeaheadSearchResult.EMPTY) }
        }
    }
}
