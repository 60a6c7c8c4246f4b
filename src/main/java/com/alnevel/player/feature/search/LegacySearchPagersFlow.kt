/*
 * Turns a query flow into a pager flow by wrapping each collector, so every query emits one Pagers
 * value or null.
 */
package com.alnevel.player.feature.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LegacySearchPagersFlow(
    private val upstream: Flow<String>,
    private val viewModel: LegacySearchTrackViewModel,
) : Flow<Pagers?> {
    override suspend fun collect(collector: FlowCollector<Pagers?>) {
        upstream.collect(LegacySearchPagersCollector(collector, viewModel))
    }
}
