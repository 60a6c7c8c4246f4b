package com.alnevel.player.feature.search

import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SearchResultsContext
import com.alnevel.player.util.Pager
import kotlinx.coroutines.CoroutineScope

/**
 * Body of the coroutine that SubscribeToPagerLauncher starts: loads the pager and mirrors its
 * states into the view model until cancelled.
 */
internal class PagerLoadCoroutine(
    private val pager: Pager<SearchResult>,
    private val viewModel: SearchTrackViewModel,
    private val searchContext: SearchResultsContext,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.subscribeToPager(pager, searchContext)
    }
}
