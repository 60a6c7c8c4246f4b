/*
 * Starts a sync on the syncer whenever a NetworkStatus.Available value arrives, without reading
 * the value, so each arrival triggers exactly one start call.
 */
package com.alnevel.player.offline

import com.alnevel.player.network.NetworkStatus
import kotlinx.coroutines.flow.FlowCollector

internal class NetworkStartSyncCollector(
    private val syncer: DefaultAudioFileSyncer,
) : FlowCollector<NetworkStatus.Available> {
    override suspend fun emit(value: NetworkStatus.Available) {
        syncer.startSync()
    }
}
