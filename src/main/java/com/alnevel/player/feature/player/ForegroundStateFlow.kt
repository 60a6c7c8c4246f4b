/*
 * Wraps a state flow so that collectors receive only the states whose isForeground is true. Each
 * emission passes through ForegroundFilterCollector.
 */
package com.alnevel.player.feature.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ForegroundStateFlow(
    private val upstream: Flow<PlayerViewModel.State>,
) : Flow<PlayerViewModel.State> {
    override suspend fun collect(collector: FlowCollector<PlayerViewModel.State>) = upstream
        .collect(ForegroundFilterCollector(collector))
}
