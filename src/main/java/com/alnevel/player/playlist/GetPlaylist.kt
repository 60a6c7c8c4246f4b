/*
 * Contract for loading one playlist by id, returning the Playlist or an AppError.
 */
package com.alnevel.player.playlist

import com.alnevel.player.model.AppError
import com.alnevel.player.model.Playlist
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.util.Result

interface GetPlaylist {
    suspend operator fun invoke(id: PlaylistId): Result<Playlist, AppError>
}
