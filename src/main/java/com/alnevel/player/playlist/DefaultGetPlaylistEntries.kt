/*
 * Fetches one page of a playlist's entries by forwarding the id, offset and limit unchanged to the
 * playlist repository. Any paging checks or bounds handling are left to the repository.
 */
package com.alnevel.player.playlist

import com.alnevel.player.model.AppError
import com.alnevel.player.model.PaginatedPlaylistEntries
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.offline.PlaylistRepository
import com.alnevel.player.util.Result

import javax.inject.Inject

internal class DefaultGetPlaylistEntries @Inject constructor(private val repository: PlaylistRepository) :
    GetPlaylistEntries {
    override suspend fun invoke(
        id: PlaylistId,
        offset: Int,
        limit: Int
    ): Result<PaginatedPlaylistEntries, AppError> {
        return repository.getPlaylistEntries(id, offset, limit)
    }
}
