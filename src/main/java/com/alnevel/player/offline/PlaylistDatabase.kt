/*
 * Room database of playlists, their entries and entry creatives, with column conversions from
 * RoomTypeConverters; DAOs are exposed for playlists and entries only.
 */
package com.alnevel.player.offline

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.alnevel.player.storage.RoomTypeConverters

@Database(
    entities = [DbPlaylist::class, DbPlaylistEntry::class, DbCreative::class],
    version = 1,
    exportSchema = false,
)
@TypeConverters(RoomTypeConverters::class)
abstract class PlaylistDatabase : RoomDatabase() {
    abstract fun playlistDao(): PlaylistDao
    abstract fun playlistEntryDao(): PlaylistEntryDao
}
