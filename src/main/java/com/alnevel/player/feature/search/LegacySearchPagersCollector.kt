/*
 * Turns each query string into a pair of pagers, one for music and one for sound effects, or into
 * null when the query is blank, and passes the result downstream.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.model.SearchMode
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SortBy
import com.alnevel.player.util.logDebug

import kotlinx.coroutines.flow.FlowCollector

internal class LegacySearchPagersCollector(
    private val collector: FlowCollector<Pagers?>,
    private val viewModel: LegacySearchTrackViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A blank query emits no pagers.
        collector.emit(
            if (value.isNotBlank()) {
                logDebug("Search", "Fetching search results for: $value")
                // Music uses the view model's current sort order, read again for each query, while
                // sfx always uses best match.
                val musicPager = viewModel.createPager(
                    SearchParams(
                        mode = SearchMode.MUSIC,
                        sortBy = viewModel.sortBy,
                        term = value,
                    ),
                    40,
                    60,
                )
                val sfxPager = viewModel.createPager(
                    SearchParams(
                        mode = SearchMode.SFX,
                        sortBy = SortBy.BEST_MATCH,
                        term = value,
                    ),
                    40,
                    60,
                )
                Pagers(music = musicPager, sfx = sfxPager)
            } else {
                // Emitting null rather than skipping means downstream still gets one value for
                // every query, blank ones included.
                null
            },
        )
    }
}
