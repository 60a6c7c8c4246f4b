/*
 * Wraps a query flow so collectors receive each query trimmed and lowercased, and collects
 * upstream anew for each collector.
 */
package com.alnevel.player.feature.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LegacyTrimmedQueryFlow(
    private val upstream: Flow<String>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LegacyTrimmedQueryCollector(collector))
    }
}
