package com.alnevel.player.feature.player

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that transforms [PlayerViewModel.State] into a boolean representing the active state.
 *
 * @param collector The collector of boolean values.
 */
class ActiveStateCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<PlayerViewModel.State> {
    /**
     * Forwards isActive on every state emission, even when it is unchanged from the previous one.
     */
    override suspend fun emit(value: PlayerViewModel.State) {
        collector.emit(value.playerState.isActive)
    }
}
