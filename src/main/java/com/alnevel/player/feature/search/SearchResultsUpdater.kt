package com.alnevel.player.feature.search

internal class SearchResultsUpdater(
    private val model: SearchTrackViewModel,
) {
    suspend operator fun invoke(suggestions: List<String>) {
        // Replaces the suggestion list wholesale; an empty list clears shown suggestions.
        model.state.update {
            copy(
                searchQuerySuggestions = suggestions,
            )
        }
    }
}
