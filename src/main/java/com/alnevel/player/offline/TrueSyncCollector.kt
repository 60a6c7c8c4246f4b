/*
 * Starts a sync on the syncer for each Boolean it receives, regardless of its value.
 */
package com.alnevel.player.offline

import kotlinx.coroutines.flow.FlowCollector

internal class TrueSyncCollector(
    private val syncer: DefaultAudioFileSyncer,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        syncer.startSync()
    }
}
