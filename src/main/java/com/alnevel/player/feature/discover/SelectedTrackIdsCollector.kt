/*
 * Writes each emitted set of track ids into the state's likedTrackIds, replacing the previous set
 * whole, while other fields keep their values.
 */
package com.alnevel.player.feature.discover

import com.alnevel.player.model.Track
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SelectedTrackIdsCollector(private val viewModel: DiscoverViewModel) : FlowCollector<Set<Track.Id>> {
    override suspend fun emit(value: Set<Track.Id>) {
        viewModel._state.update { it.copy(likedTrackIds = value) }
    }
}
