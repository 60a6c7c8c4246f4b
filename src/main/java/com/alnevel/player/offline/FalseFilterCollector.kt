/*
 * Wraps a Boolean collector and passes on only false values, so every true value is dropped before
 * it reaches the wrapped collector.
 */
package com.alnevel.player.offline

import kotlinx.coroutines.flow.FlowCollector

internal class FalseFilterCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value.not()) {
            collector.emit(value)
        }
    }
}
