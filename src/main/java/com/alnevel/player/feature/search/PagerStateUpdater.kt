package com.alnevel.player.feature.search

import com.alnevel.player.model.SearchResult
import com.alnevel.player.util.Pager

internal class PagerStateUpdater(
    private val model: SearchTrackViewModel,
) {
    suspend operator fun invoke(it: Pager<SearchResult>?) {
        // A null pager means there is no active search, so state is reset.
        if (it == null) {
            model.state.update {
                model.reset(this)
            }
        } else {
            model.onNewPager(it)
        }
    }
}
