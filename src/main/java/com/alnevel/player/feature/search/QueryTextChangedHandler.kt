package com.alnevel.player.feature.search

/**
 * Forwards every query text change, unchanged, to the view model.
 */
private class QueryTextChangedHandler(private val model: LegacySearchTrackViewModel) : (String) -> Unit {
    override fun invoke(query: String) {
        model.onQueryTextChanged(query)
    }
}
