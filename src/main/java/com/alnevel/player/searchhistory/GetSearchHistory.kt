/*
 * Contract for reading search history of one type as a flow.
 */
package com.alnevel.player.searchhistory

import kotlinx.coroutines.flow.Flow

interface GetSearchHistory {
    operator fun invoke(type: SearchHistoryType): Flow<List<String>>
}
