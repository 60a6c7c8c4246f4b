package com.alnevel.player.feature.search

class QueryTextChangedHandler(
    private val viewModel: SearchTrackViewModel,
) : (String) -> Unit {

    /**
     * Forwards every query text change as is, with no debounce or trimming.
     */
    override fun invoke(query: String) {
        viewModel.onQueryTextChanged(query)
    }
}
