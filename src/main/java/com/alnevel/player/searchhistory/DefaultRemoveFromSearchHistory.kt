/*
 * Deletes one query from the logged-in user's history of the given type; the repository is reached
 * only after awaitLoggedIn returns a user id.
 */
package com.alnevel.player.searchhistory

import com.alnevel.player.auth.awaitLoggedIn
import com.alnevel.player.auth.GetLoggedInUserId
import javax.inject.Inject

internal class DefaultRemoveFromSearchHistory @Inject constructor(
    private val searchHistoryRepository: SearchHistoryRepository,
    private val getLoggedInUserId: GetLoggedInUserId,
) : RemoveFromSearchHistory {
    override suspend fun invoke(type: SearchHistoryType, query: String) {
        val userId = getLoggedInUserId().awaitLoggedIn()
        searchHistoryRepository.remove(userId, type, query)
    }
}
