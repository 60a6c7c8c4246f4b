/*
 * One stored search, holding its query, owner, type and last access time, keyed by a generated id.
 */
package com.alnevel.player.searchhistory

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alnevel.player.model.User
import java.time.Instant

@Entity(tableName = "search")
internal data class SearchHistoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val userId: User.Id,
    val type: SearchHistoryType,
    val query: String,
    val lastAccessed: Instant,
)
