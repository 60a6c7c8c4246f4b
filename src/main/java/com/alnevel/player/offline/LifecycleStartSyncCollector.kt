/*
 * Starts a sync on the syncer for each lifecycle event it receives without checking which event
 * arrived, so callers must filter the events first if needed.
 */
package com.alnevel.player.offline

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector

internal class LifecycleStartSyncCollector(
    private val syncer: DefaultAudioFileSyncer,
) : FlowCollector<Lifecycle.Event> {
    override suspend fun emit(value: Lifecycle.Event) {
        syncer.startSync()
    }
}
