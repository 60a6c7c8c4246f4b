package com.alnevel.player.feature.player

import com.alnevel.player.model.Track
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] representation of the current track state flows.
 * Could be used as a standard flow to build any kind of a business logic.
 *
 * @param flow The flow of state values.
 */
class CurrentTrackFlow(private val flow: Flow<PlayerViewModel.State>) : Flow<Track?> {
    /**
     * Each call to collect starts a new collection of the source state flow.
     */
    override suspend fun collect(collector: FlowCollector<Track?>) {
        flow.collect(CurrentTrackCollector(collector))
    }
}
