/*
 * Exposes the logged-in user's search history of one type as a flow of query strings, resolving
 * the user before delegating to the repository.
 */
package com.alnevel.player.searchhistory

import com.alnevel.player.auth.awaitLoggedIn
import com.alnevel.player.auth.GetLoggedInUserId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

internal class DefaultGetSearchHistory @Inject constructor(
    private val searchHistoryRepository: SearchHistoryRepository,
    private val getLoggedInUserId: GetLoggedInUserId,
) : GetSearchHistory {
    override fun invoke(type: SearchHistoryType): Flow<List<String>> =
        flow {
            // Runs again on each collection of this cold flow, before any list is emitted.
            val userId = getLoggedInUserId().awaitLoggedIn()
            emitAll(searchHistoryRepository.getFlow(userId, type))
        }
}
