/*
 * Room queries over the search table: insert, stream one user's rows of one type newest first,
 * delete, purge by time.
 */
package com.alnevel.player.searchhistory

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alnevel.player.model.User
import kotlinx.coroutines.flow.Flow
import java.time.Instant

@Dao
internal interface SearchHistoryDao {
    /**
     * An id of 0 gets a generated id, so REPLACE only overwrites on a nonzero existing id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: SearchHistoryEntity)

    @Query("SELECT * FROM search WHERE userId = :userId AND type = :type ORDER BY lastAccessed DESC")
    fun getAll(userId: User.Id, type: SearchHistoryType): Flow<List<SearchHistoryEntity>>

    @Delete
    suspend fun delete(entity: SearchHistoryEntity)

    /**
     * Removes rows strictly earlier than time, across every user and type.
     */
    @Query("DELETE FROM search WHERE lastAccessed < :time")
    suspend fun deleteBefore(time: Instant)
}
