/*
 * Narrows a stream of untyped values to NetworkStatus.Available by forwarding only values of that
 * type, already smart-cast, to the wrapped collector and dropping null and everything else.
 */
package com.alnevel.player.offline

import com.alnevel.player.network.NetworkStatus
import kotlinx.coroutines.flow.FlowCollector

internal class NetworkAvailableFilterCollector(
    private val collector: FlowCollector<NetworkStatus.Available>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is NetworkStatus.Available) {
            collector.emit(value)
        }
    }
}
