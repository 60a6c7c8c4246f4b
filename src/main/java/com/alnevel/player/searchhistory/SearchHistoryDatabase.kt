/*
 * Room database holding only the search table at schema version 1; the converters let Instant and
 * User.Id fields be stored.
 */
package com.alnevel.player.searchhistory

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [SearchHistoryEntity::class], version = 1)
@TypeConverters(InstantConverter::class, IdConverter::class)
internal abstract class SearchHistoryDatabase : RoomDatabase() {
    abstract fun dao(): SearchHistoryDao
}
