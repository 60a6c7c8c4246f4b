package com.alnevel.player.offline

import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.User

/**
 * Reads and deletes are scoped to a user id; insert and update take the entity as given.
 */
interface PlaylistDao {
    suspend fun insert(entity: DbPlaylist)
    suspend fun update(entity: DbPlaylist)
    suspend fun getAll(userId: User.Id): List<DbPlaylist>
    /**
     * Null when no playlist matches both id and user.
     */
    suspend fun get(playlistId: PlaylistId, userId: User.Id): DbPlaylist?
    suspend fun deleteByPlaylistId(playlistId: PlaylistId, userId: User.Id)
}
