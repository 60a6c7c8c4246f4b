package com.alnevel.player.searchhistory

import com.alnevel.player.app.Time
import com.alnevel.player.model.User
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.toJavaDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Search history in the Room database, newest query first. Saving a query that is already stored
 * replaces its row with a fresh lastAccessed instead of adding a second one.
 */
internal class RoomSearchHistoryRepository @Inject constructor(
    database: SearchHistoryDatabase,
    private val time: Time,
) : SearchHistoryRepository {
    private val dao = database.dao()

    override fun getFlow(userId: User.Id, type: SearchHistoryType): Flow<List<String>> =
        dao.getAll(userId, type).map { entities -> entities.map { it.query } }

    override suspend fun save(userId: User.Id, type: SearchHistoryType, query: String) {
        // Keeping the existing id makes the REPLACE insert update that row.
        val existing = dao.getAll(userId, type).first().firstOrNull { it.query == query }
        dao.insert(
            existing?.copy(lastAccessed = time.now())
                ?: SearchHistoryEntity(userId = userId, type = type, query = query, lastAccessed = time.now())
        )
    }

    /**
     * A null query removes all of this user's history of the given type.
     */
    override suspend fun remove(userId: User.Id, type: SearchHistoryType, query: String?) {
        dao.getAll(userId, type).first()
            .filter { query == null || it.query == query }
            .forEach { dao.delete(it) }
    }

    override suspend fun removeOlderThan(age: Duration) {
        dao.deleteBefore(time.now().minus(age.toJavaDuration()))
    }
}
