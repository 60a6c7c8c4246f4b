/*
 * Forwards each value, cast to PlayerState (anything else throws ClassCastException), as its
 * isPlaying flag.
 */
package com.alnevel.player.player

import kotlinx.coroutines.flow.FlowCollector

internal class PlayingFlowMapCollector<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit((value as PlayerState).isPlaying)
    }
}
