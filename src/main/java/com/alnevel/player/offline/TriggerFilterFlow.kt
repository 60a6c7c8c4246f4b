/*
 * Wraps a trigger flow so that collecting it sends each trigger through TriggerFilterCollector's
 * cooldown check.
 */
package com.alnevel.player.offline

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TriggerFilterFlow(
    private val flow: Flow<Unit>,
    private val syncer: OfflinePlaylistSyncer
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(TriggerFilterCollector(collector, syncer))
    }
}
