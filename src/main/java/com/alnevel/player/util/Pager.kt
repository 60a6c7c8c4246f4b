package com.alnevel.player.util

import kotlinx.coroutines.flow.StateFlow

/**
 * Loads data page by page: the next page is requested when an item within prefetchDistance of
 * the loaded end is accessed, and refresh reloads from the first page.
 */
interface Pager<Data> {
    val state: StateFlow<PagerState<Data>>
    val prefetchDistance: Int

    suspend fun onItemAccessed(index: Int)

    suspend fun refresh()
}

/**
 * data is null until the first page arrives; error is set when the last request got no page.
 */
data class PagerState<Data>(
    val data: Data?,
    val error: Boolean,
    val loadState: LoadState,
)

enum class LoadState {
    Idle,
    Refreshing,
    LoadingMore,
}
