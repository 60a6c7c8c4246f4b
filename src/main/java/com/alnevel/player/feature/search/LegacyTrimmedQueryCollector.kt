/*
 * Passes each value on trimmed and lowercased, so "  Rain " arrives as "rain".
 */
package com.alnevel.player.feature.search

import kotlinx.coroutines.flow.FlowCollector

class LegacyTrimmedQueryCollector<T>(
    private val collector: FlowCollector<String>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as String).trim().lowercase())
    }
}
