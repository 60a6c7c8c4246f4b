/*
 * Contract for fetching one page of a playlist's entries, chosen by offset and limit, as
 * PaginatedPlaylistEntries or an AppError.
 */
package com.alnevel.player.playlist

import com.alnevel.player.model.AppError
import com.alnevel.player.model.PaginatedPlaylistEntries
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.util.Result

interface GetPlaylistEntries {
    suspend operator fun invoke(
        id: PlaylistId,
        offset: Int,
        limit: Int
    ): Result<PaginatedPlaylistEntries, AppError>
}
