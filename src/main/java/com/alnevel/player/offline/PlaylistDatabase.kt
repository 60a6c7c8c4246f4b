package com.alnevel.player.offline

import androidx.room.RoomDatabase

/**
 * Room generates the concrete database and the DAOs returned here.
 */
abstract class PlaylistDatabase : RoomDatabase() {
    abstract fun playlistDao(): PlaylistDao
    abstract fun playlistEntryDao(): PlaylistEntryDao
}
