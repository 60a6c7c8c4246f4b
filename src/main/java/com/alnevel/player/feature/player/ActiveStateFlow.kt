package com.alnevel.player.feature.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] representation of the boolean isActive state flow.
 * Could be used as a standard flow.
 *
 * @param flow The flow of state values.
 */
class ActiveStateFlow(
    private val flow: Flow<PlayerViewModel.State>
) : Flow<Boolean> {
    /**
     * Each call to collect starts a new collection of the source flow and maps it through
     * ActiveStateCollector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ActiveStateCollector(collector))
    }
}
