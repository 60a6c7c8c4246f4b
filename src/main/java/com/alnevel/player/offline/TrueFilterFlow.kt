/*
 * Emits only the true values of the source flow by collecting it through a new TrueFilterCollector
 * wrapped around the caller's collector.
 */
package com.alnevel.player.offline

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrueFilterFlow(
    private val flow: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(TrueFilterCollector(collector))
    }
}
