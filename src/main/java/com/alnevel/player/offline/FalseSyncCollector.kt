/*
 * Starts a sync on the syncer for each Boolean it receives, whatever the value, so any filtering
 * must happen before this collector.
 */
package com.alnevel.player.offline

import kotlinx.coroutines.flow.FlowCollector

internal class FalseSyncCollector(
    private val syncer: DefaultAudioFileSyncer,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        syncer.startSync()
    }
}
