/*
 * Gives an untyped source flow a typed view that emits only its NetworkStatus.Available values, by
 * collecting the source through a NetworkAvailableFilterCollector around the downstream collector.
 */
package com.alnevel.player.offline

import com.alnevel.player.network.NetworkStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NetworkAvailableFilterFlow(
    private val flow: Flow<Any?>
) : Flow<NetworkStatus.Available> {
    override suspend fun collect(collector: FlowCollector<NetworkStatus.Available>) {
        flow.collect(NetworkAvailableFilterCollector(collector))
    }
}
