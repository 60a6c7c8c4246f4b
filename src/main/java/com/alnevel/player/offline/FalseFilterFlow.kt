/*
 * Emits only the false values of the source flow by collecting it through a new
 * FalseFilterCollector wrapped around the caller's collector.
 */
package com.alnevel.player.offline

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FalseFilterFlow(
    private val flow: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FalseFilterCollector(collector))
    }
}
