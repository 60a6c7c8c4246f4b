package com.alnevel.player.offline

import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Track
import com.alnevel.player.model.User
import java.nio.file.Path
import kotlinx.coroutines.flow.Flow

interface PlaylistEntryDao {
    suspend fun insert(
        entries: Collection<DbPlaylistEntry>,
        creatives: Collection<DbCreative>,
    )

    suspend fun deleteByPlaylistId(playlistId: PlaylistId, userId: User.Id)

    /**
     * Defaults return every entry; each entry maps to its creatives.
     */
    suspend fun getByPlaylistId(
        playlistId: PlaylistId,
        userId: User.Id,
        offset: Int = 0,
        limit: Int = Int.MAX_VALUE,
    ): Map<DbPlaylistEntry, List<DbCreative>>

    suspend fun getUnsynced(userId: User.Id): List<DbPlaylistEntry>

    /**
     * No user id, so this spans all users, as does getAllTrackIds.
     */
    suspend fun getSynced(): List<DbPlaylistEntry>

    suspend fun updateLqMp3RelativePath(
        userId: User.Id,
        entryId: PlaylistEntry.Id,
        newPath: Path,
    )

    /**
     * Returns a Flow, so no query runs until it is collected.
     */
    fun getSyncStatusFlow(
        userId: User.Id,
        playlistId: PlaylistId,
    ): Flow<List<DbEntrySyncStatus>>

    suspend fun getAllTrackIds(): List<Track.Id>

    fun getSyncedTracksCountByPlaylistId(
        userId: User.Id,
        playlistId: PlaylistId,
    ): Flow<Int>

    fun getSyncedTracksCountByPlaylists(userId: User.Id): Flow<Map<PlaylistId, Int>>
}
