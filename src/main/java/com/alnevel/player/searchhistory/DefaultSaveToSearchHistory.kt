/*
 * Records a query in the logged-in user's history of the given type, awaiting the user id first
 * and then handing all three values to the repository.
 */
package com.alnevel.player.searchhistory

import com.alnevel.player.auth.awaitLoggedIn
import com.alnevel.player.auth.GetLoggedInUserId
import javax.inject.Inject

internal class DefaultSaveToSearchHistory @Inject constructor(
    private val searchHistoryRepository: SearchHistoryRepository,
    private val getLoggedInUserId: GetLoggedInUserId,
) : SaveToSearchHistory {
    override suspend fun invoke(type: SearchHistoryType, query: String) {
        val userId = getLoggedInUserId().awaitLoggedIn()
        searchHistoryRepository.save(userId, type, query)
    }
}
