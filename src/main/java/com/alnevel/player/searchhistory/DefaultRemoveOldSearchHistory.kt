/*
 * Purges history entries older than the given age by passing it straight to the repository, with
 * no user filter.
 */
package com.alnevel.player.searchhistory

import javax.inject.Inject
import kotlin.time.Duration

internal class DefaultRemoveOldSearchHistory @Inject constructor(
    private val searchHistoryRepository: SearchHistoryRepository,
) : RemoveOldSearchHistory {
    override suspend fun invoke(age: Duration) = searchHistoryRepository.removeOlderThan(age)
}
