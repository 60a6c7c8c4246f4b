/*
 * Loads paged data into one observable state: callers report which item was accessed or ask for a
 * refresh, and a page at the next offset is requested once the prefetch window reaches past the
 * loaded data. innerState holds the public PagerState together with the next offset and subclass
 * extras, and every change to it is a compare-and-set retry loop against the latest value.
 * tryRequest first claims a load state, then runs the page job through currentJob, waiting for the
 * previously registered job before starting its own. Subclasses supply fetching, merging and the
 * next offset.
 */
package com.alnevel.player.util

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

abstract class AbstractPager<Page, Data, Extras : Any>(
    initialData: Data?,
    private val firstOffset: Int,
    final override val prefetchDistance: Int,
    initialExtras: Extras,
) : Pager<Data> {

    /**
     * A null nextOffset means every page has been loaded.
     */
    data class InnerState<Data, Extras>(
        val pagerState: PagerState<Data>,
        val nextOffset: Int?,
        val extras: Extras,
    )

    init {
        require(prefetchDistance > 0) { "prefetchDistance must be positive. Was: $prefetchDistance" }
    }

    val innerState = MutableStateFlow(
        InnerState(
            pagerState = PagerState(data = initialData, error = false, loadState = LoadState.Idle),
            nextOffset = firstOffset,
            extras = initialExtras,
        ),
    )

    override val state: StateFlow<PagerState<Data>> = innerState.mapState { it.pagerState }

    private val currentJob = AtomicReference<Job?>(null)

    /**
     * Example: with prefetchDistance 5, accessing index 10 requests more unless index 15 is
     * already loaded.
     */
    final override suspend fun onItemAccessed(index: Int) {
        val innerState = innerState.value
        if (hasLoadedAll(innerState)) return
        if (innerState.hasLoaded(index + prefetchDistance)) return

        tryRequest(isRefresh = false)
    }

    protected abstract fun InnerState<Data, Extras>.hasLoaded(index: Int): Boolean

    private fun hasLoadedAll(state: InnerState<Data, *>) = state.nextOffset == null

    final override suspend fun refresh() {
        tryRequest(isRefresh = true)
    }

    /**
     * The first loop claims the load state. A refresh goes ahead unless another refresh is
     * running, so it may start during LoadingMore. A load-more goes ahead only from Idle. A lost
     * compareAndSet retries with the fresh state.
     */
    private suspend fun tryRequest(isRefresh: Boolean) {
        var offsetToLoad = -1
        while (true) {
            val currentState = innerState.value
            offsetToLoad = if (isRefresh) firstOffset else currentState.nextOffset ?: return
            val newLoadState = if (isRefresh) LoadState.Refreshing else LoadState.LoadingMore
            when (currentState.pagerState.loadState) {
                LoadState.Idle -> Unit
                LoadState.Refreshing -> return
                LoadState.LoadingMore -> if (!isRefresh) return
            } // exhaustive, so the compiler makes sure no case is forgotten here
            val newState = currentState.copy(
                pagerState = currentState.pagerState.copy(loadState = newLoadState),
            )
            if (innerState.compareAndSet(currentState, newState)) break
        }

        var myJob: Job? = null
        try {
            coroutineScope {
                // LAZY start keeps the request from running until the previous job has been
                // joined.
                val newJob = launch(start = CoroutineStart.LAZY) {
                    doRequest(offsetToLoad)
                }
                myJob = newJob
                // Registering this job and joining the one it replaced makes a refresh wait for an
                // in-flight load-more before its own request runs.
                currentJob.getAndSet(newJob)?.join()
                newJob.start()
                newJob.join()
            }
        } finally {
            // This runs on failure and cancellation too; the latest registered request returns the
            // load state to Idle.
            if (currentJob.compareAndSet(myJob, null)) while (true) {
                val currState = innerState.value
                val newState = currState.copy(
                    pagerState = currState.pagerState.copy(
                        loadState = LoadState.Idle,
                    ),
                )
                if (innerState.compareAndSet(currState, newState)) {
                    break
                }
            }
        }
    }

    private suspend fun doRequest(offset: Int) {
        val result = getPage(offset)

        while (true) {
            val currentState = innerState.value

            val newState = if (result != null) {
                var newData = getData(result)
                // Only pages after firstOffset are merged onto existing data. Loading firstOffset,
                // as a refresh does, replaces the data.
                if (offset > firstOffset) {
                    currentState.pagerState.data?.let { newData = mergeData(old = it, fresh = newData) }
                }

                currentState.copy(
                    pagerState = currentState.pagerState.copy(
                        data = newData,
                        error = false,
                    ),
                    nextOffset = getNextOffset(result),
                )
            } else {
                // A null page sets error but keeps nextOffset, so a later access can request
                // that offset again.
                currentState.copy(
                    pagerState = currentState.pagerState.copy(
                        error = true,
                    ),
                )
            }
            if (innerState.compareAndSet(currentState, newState)) break
        }
    }

    /**
     * A null page marks the request as failed and sets error.
     */
    protected abstract suspend fun getPage(offset: Int): Page?

    protected abstract fun mergeData(old: Data, fresh: Data): Data
    protected abstract fun getData(page: Page): Data
    /**
     * Returning null marks the last page, after which accesses and load-more requests stop
     * requesting.
     */
    protected abstract fun getNextOffset(page: Page): Int?
}
