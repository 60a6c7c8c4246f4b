/*
 * Contract for adding a query to search history of one type.
 */
package com.alnevel.player.searchhistory

interface SaveToSearchHistory {
    suspend operator fun invoke(type: SearchHistoryType, query: String)
}
