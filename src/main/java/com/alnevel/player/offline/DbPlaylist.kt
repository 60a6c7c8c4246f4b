/*
 * Room table for playlists, with one row per playlist per user because the key joins id with
 * user_id.
 */
package com.alnevel.player.offline

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.User
import java.time.Instant

/**
 * Playlist entries point at this id and user_id pair and are deleted with the row; last_synced may
 * be null, while last_modified must be set.
 */
@Entity(tableName = "playlist", primaryKeys = ["id", "user_id"])
data class DbPlaylist(
    val id: PlaylistId,
    @ColumnInfo(name = "user_id") val userId: User.Id,
    val name: String,
    @ColumnInfo(name = "track_count") val trackCount: Int,
    @ColumnInfo(name = "length_seconds") val lengthSeconds: Int,
    @ColumnInfo(name = "last_synced") val lastSynced: Instant?,
    @ColumnInfo(name = "last_modified") val lastModified: Instant,
)
