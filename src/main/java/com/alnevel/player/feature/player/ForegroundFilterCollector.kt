package com.alnevel.player.feature.player

import kotlinx.coroutines.flow.FlowCollector

// Forwards only the states in which the player is in the foreground.
internal class ForegroundFilterCollector(
    private val collector: FlowCollector<PlayerViewModel.State>,
) : FlowCollector<PlayerViewModel.State> {
    /**
     * Both branches return Unit. A non-foreground state is dropped and never reaches the wrapped
     * collector.
     */
    override suspend fun emit(value: PlayerViewModel.State) = if (value.isForeground) {
        collector.emit(value)
    } else {
        Unit
    }
}
