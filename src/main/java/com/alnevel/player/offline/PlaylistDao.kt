/*
 * Room access to playlist rows. The read and delete queries filter by user id as well as by
 * playlist id, so one user's calls never touch another user's rows.
 */
package com.alnevel.player.offline

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.User

@Dao
interface PlaylistDao {
    @Insert
    suspend fun insert(entity: DbPlaylist)
    @Update
    suspend fun update(entity: DbPlaylist)
    @Query("SELECT * FROM playlist WHERE user_id = :userId")
    suspend fun getAll(userId: User.Id): List<DbPlaylist>
    @Query("SELECT * FROM playlist WHERE id = :playlistId AND user_id = :userId")
    suspend fun get(playlistId: PlaylistId, userId: User.Id): DbPlaylist?
    @Query("DELETE FROM playlist WHERE id = :playlistId AND user_id = :userId")
    suspend fun deleteByPlaylistId(playlistId: PlaylistId, userId: User.Id)
}
