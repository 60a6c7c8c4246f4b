/*
 * Routes each pager emission: a null pager resets the search state inside an atomic update, while
 * a non-null pager is handed to the view model's onNewPager.
 */
package com.alnevel.player.feature.search

import kotlinx.coroutines.flow.update

import com.alnevel.player.model.SearchResult
import com.alnevel.player.util.Pager

internal class PagerStateUpdater(
    private val model: SearchTrackViewModel,
) {
    suspend operator fun invoke(it: Pager<SearchResult>?) {
        if (it == null) {
            model.state.update {
                with(model) { it.reset() }
            }
        } else {
            model.onNewPager(it)
        }
    }
}
