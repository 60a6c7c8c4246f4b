/*
 * Forwards each new query string unchanged to onQueryTextChanged on the legacy or the current view
 * model; neither handler keeps state beyond its view model reference.
 */
package com.alnevel.player.feature.search

private class LegacyQueryTextChangedHandler(private val model: LegacySearchTrackViewModel) : (String) -> Unit {
    override fun invoke(query: String) {
        model.onQueryTextChanged(query)
    }
}

class QueryTextChangedHandler(
    private val viewModel: SearchTrackViewModel,
) : (String) -> Unit {

    override fun invoke(query: String) {
        viewModel.onQueryTextChanged(query)
    }
}
