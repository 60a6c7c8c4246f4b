/*
 * Room table row for the ordered creatives attached to one playlist entry of one user. Deleting
 * the matching playlist_entry row also deletes these rows.
 */
package com.alnevel.player.offline

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import com.alnevel.player.model.Creative
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.User

@Entity(
    tableName = "creative",
    primaryKeys = ["playlist_entry_id", "user_id", "position"],
    foreignKeys = [
        ForeignKey(
            entity = DbPlaylistEntry::class,
            parentColumns = ["playlist_entry_id", "user_id"],
            childColumns = ["playlist_entry_id", "user_id"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
)
data class DbCreative(
    @ColumnInfo(name = "playlist_entry_id") val entryId: PlaylistEntry.Id,
    val position: Int,
    @ColumnInfo(name = "user_id") val userId: User.Id,
    val slug: Creative.Slug,
    val name: String,
)
