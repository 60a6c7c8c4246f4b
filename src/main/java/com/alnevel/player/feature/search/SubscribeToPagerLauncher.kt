/*
 * Wraps a pager, a view model and a search context as a function of a scope; when called, it
 * launches a `PagerLoadCoroutine` built from them and returns its Job, which the caller can
 * cancel.
 */
package com.alnevel.player.feature.search

import com.alnevel.player.model.SearchResult
import com.alnevel.player.model.SearchResultsContext
import com.alnevel.player.util.Pager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Starts the pager subscription in a child coroutine of the given scope.
class SubscribeToPagerLauncher(
    private val pager: Pager<SearchResult>,
    private val viewModel: SearchTrackViewModel,
    private val searchContext: SearchResultsContext,
) : suspend (CoroutineScope) -> Job {

    override suspend fun invoke(coroutineScope: CoroutineScope): Job {
        return coroutineScope.launch(
            block = PagerLoadCoroutine(pager, viewModel, searchContext)
        )
    }
}
