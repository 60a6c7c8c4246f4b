/*
 * Contract for deleting a single query from search history of one type.
 */
package com.alnevel.player.searchhistory

interface RemoveFromSearchHistory {
    suspend operator fun invoke(type: SearchHistoryType, query: String)
}
