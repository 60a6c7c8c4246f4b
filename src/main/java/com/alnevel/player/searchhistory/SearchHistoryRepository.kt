/*
 * Storage contract behind the use cases: per-user, per-type reads, saves and removals, plus an age
 * purge that takes no user id and spans all users.
 */
package com.alnevel.player.searchhistory

import com.alnevel.player.model.User
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration

interface SearchHistoryRepository {
    fun getFlow(userId: User.Id, type: SearchHistoryType): Flow<List<String>>
    suspend fun save(userId: User.Id, type: SearchHistoryType, query: String)
    suspend fun remove(userId: User.Id, type: SearchHistoryType, query: String?)
    suspend fun removeOlderThan(age: Duration)
}
