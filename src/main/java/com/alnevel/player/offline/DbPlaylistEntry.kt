/*
 * Room table for the tracks in a user's playlist. Each row is keyed by entry id and user and
 * linked to its playlist through playlist_id and user_id. Deleting that playlist row deletes these
 * rows too, and creative rows then cascade from them.
 */
package com.alnevel.player.offline

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Track
import com.alnevel.player.model.User
import java.nio.file.Path

/**
 * This index covers the foreign key's child columns and serves lookups and cascading deletes by
 * playlist.
 */
@Entity(
    tableName = "playlist_entry",
    primaryKeys = ["playlist_entry_id", "user_id"],
    foreignKeys = [
        ForeignKey(
            entity = DbPlaylist::class,
            parentColumns = ["id", "user_id"],
            childColumns = ["playlist_id", "user_id"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("playlist_id", "user_id")],
)
/**
 * Cover art columns get a coverart_url_ prefix, while the other three embeds add their columns
 * unprefixed, so their field names must not clash.
 */
data class DbPlaylistEntry(
    @ColumnInfo(name = "playlist_entry_id") val id: PlaylistEntry.Id,
    val position: Int,
    @ColumnInfo(name = "user_id") val userId: User.Id,
    @ColumnInfo(name = "playlist_id") val playlistId: PlaylistId,
    val type: DbPlaylistEntryType,
    @ColumnInfo(name = "track_id") val trackId: Track.Id,
    val title: String,
    val length: Int,
    @ColumnInfo(name = "lq_mp3_relative_path") val lqMp3RelativePath: Path?,
    @ColumnInfo(name = "public_slug") val publicSlug: Track.Slug,
    @Embedded(prefix = "coverart_url_") val coverArtUrls: CoverArtUrlsEmbed,
    @Embedded val stem: StemEmbed,
    @Embedded val sfx: SoundEffectEmbed,
    @Embedded val music: MusicEmbed,
)
