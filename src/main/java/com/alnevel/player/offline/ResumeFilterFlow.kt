/*
 * Lets only ON_RESUME events through from a lifecycle event flow by collecting the source via a
 * ResumeFilterCollector, so each collection gets its own filter instance.
 */
package com.alnevel.player.offline

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResumeFilterFlow(
    private val flow: Flow<Lifecycle.Event>
) : Flow<Lifecycle.Event> {
    override suspend fun collect(collector: FlowCollector<Lifecycle.Event>) {
        flow.collect(ResumeFilterCollector(collector))
    }
}
