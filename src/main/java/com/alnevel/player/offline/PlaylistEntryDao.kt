/*
 * Room access to playlist entries, their creatives, and sync bookkeeping built on
 * lq_mp3_relative_path. An entry counts as synced once that path is set, and unsynced while it is
 * null. Sync work lists unsynced entries and records a path per entry. Callers observe
 * per-playlist status and counts as flows.
 */
package com.alnevel.player.offline

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.MapInfo
import androidx.room.Query
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Track
import com.alnevel.player.model.User
import java.nio.file.Path
import kotlinx.coroutines.flow.Flow

@Dao
interface PlaylistEntryDao {
    @Insert
    suspend fun insert(
        entries: Collection<DbPlaylistEntry>,
        creatives: Collection<DbCreative>,
    )

    @Query("DELETE FROM playlist_entry WHERE playlist_id = :playlistId AND user_id = :userId")
    suspend fun deleteByPlaylistId(playlistId: PlaylistId, userId: User.Id)

    /**
     * Entries are paged in the inner query before the join, so limit and offset count entries, not
     * joined rows. For example, offset 20 and limit 10 give the 21st to 30th entries by position,
     * each with its creatives. The LEFT JOIN keeps entries that have no creatives.
     */
    @Query(
        "SELECT * FROM (SELECT * FROM playlist_entry " +
            "    WHERE playlist_id = :playlistId AND playlist_entry.user_id = :userId " +
            "    ORDER BY position ASC LIMIT :limit OFFSET :offset) AS selected_entry LEFT JOIN creative ON " +
            "    selected_entry.playlist_entry_id = creative.playlist_entry_id " +
            "    AND selected_entry.user_id = creative.user_id ORDER BY selected_entry.position ASC, creative.position ASC"
    )
    suspend fun getByPlaylistId(
        playlistId: PlaylistId,
        userId: User.Id,
        offset: Int = 0,
        limit: Int = Int.MAX_VALUE,
    ): Map<DbPlaylistEntry, List<DbCreative>>

    /**
     * Ordering by playlist, then position, groups unsynced entries per playlist in play order.
     * Unlike getSynced, this query is limited to one user.
     */
    @Query("SELECT * FROM playlist_entry WHERE lq_mp3_relative_path IS NULL AND user_id = :userId ORDER BY playlist_id, position ASC")
    suspend fun getUnsynced(userId: User.Id): List<DbPlaylistEntry>

    @Query("SELECT * FROM playlist_entry WHERE lq_mp3_relative_path IS NOT NULL")
    suspend fun getSynced(): List<DbPlaylistEntry>

    @Query("UPDATE playlist_entry SET lq_mp3_relative_path = :relativePath WHERE user_id = :userId AND playlist_entry_id = :entryId")
    suspend fun updateLqMp3RelativePath(
        userId: User.Id,
        entryId: PlaylistEntry.Id,
        relativePath: Path?,
    )

    /**
     * The aliases let the rows map onto DbEntrySyncStatus.
     */
    @Query("SELECT playlist_entry_id AS entryId, track_id AS trackId, lq_mp3_relative_path AS lqMp3RelativePath FROM playlist_entry WHERE user_id = :userId AND playlist_id = :playlistId")
    fun getSyncStatusFlow(
        userId: User.Id,
        playlistId: PlaylistId,
    ): Flow<List<DbEntrySyncStatus>>

    @Query("SELECT DISTINCT track_id FROM playlist_entry")
    suspend fun getAllTrackIds(): List<Track.Id>

    @Query(
        "SELECT COUNT(*) as count FROM playlist_entry WHERE playlist_entry.playlist_id = :playlistId AND playlist_entry.user_id = :userId " +
            "    AND lq_mp3_relative_path IS NOT NULL "
    )
    fun getSyncedTracksCountByPlaylistId(
        userId: User.Id,
        playlistId: PlaylistId,
    ): Flow<Int>

    /**
     * The synced filter sits in the ON clause of the LEFT JOIN, so playlists with no synced
     * entries still appear with a count of 0 rather than being dropped.
     */
    @MapInfo(keyColumn = "playlistId", valueColumn = "count")
    @Query(
        "SELECT playlist.id as playlistId, COUNT(playlist_entry.playlist_entry_id) as count FROM playlist LEFT JOIN playlist_entry ON playlist_entry.playlist_id = playlist.id " +
            "   AND playlist_entry.user_id = playlist.user_id " +
            "   AND lq_mp3_relative_path IS NOT NULL WHERE playlist.user_id = :userId GROUP BY playlist.id"
    )
    fun getSyncedTracksCountByPlaylists(userId: User.Id): Flow<Map<PlaylistId, Int>>
}
