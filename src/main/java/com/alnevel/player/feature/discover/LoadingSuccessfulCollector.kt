package com.alnevel.player.feature.discover

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LoadingSuccessfulCollector(private val viewModel: DiscoverViewModel) :
    FlowCollector<DiscoverViewModel.State> {

    // The emitted state only triggers the update; the current value of the flow is what gets updated.
    override suspend fun emit(state: DiscoverViewModel.State) {
        // updateLoadingSuccessful gets the latest state, so a stale emission cannot overwrite
        // newer fields.
        viewModel._state.update { with(viewModel) { it.updateLoadingSuccessful() } }
    }
}
