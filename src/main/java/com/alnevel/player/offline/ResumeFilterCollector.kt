/*
 * Forwards only ON_RESUME lifecycle events to the wrapped collector, and drops every other event,
 * such as ON_START or ON_PAUSE, before it reaches that collector.
 */
package com.alnevel.player.offline

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector

internal class ResumeFilterCollector(
    private val collector: FlowCollector<Lifecycle.Event>,
) : FlowCollector<Lifecycle.Event> {
    override suspend fun emit(value: Lifecycle.Event) {
        if (value == Lifecycle.Event.ON_RESUME) {
            collector.emit(value)
        }
    }
}
