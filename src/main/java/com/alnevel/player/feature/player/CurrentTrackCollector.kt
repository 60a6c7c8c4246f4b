package com.alnevel.player.feature.player

import com.alnevel.player.model.Track
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that transforms [PlayerViewModel.State] into a [Track].
 *
 * @param collector The collector of track values.
 */
class CurrentTrackCollector(
    private val collector: FlowCollector<Track?>
) : FlowCollector<PlayerViewModel.State> {
    /**
     * Forwards on every state emission, including null and unchanged tracks.
     */
    override suspend fun emit(value: PlayerViewModel.State) {
        val currentTrack = value.playerState.currentTrack
        collector.emit(currentTrack)
    }
}
