/*
 * Fetches one playlist by id by passing the request straight to the playlist repository, returning
 * its result or error unchanged with no side effects.
 */
package com.alnevel.player.playlist

import com.alnevel.player.model.AppError
import com.alnevel.player.model.Playlist
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.offline.PlaylistRepository
import com.alnevel.player.util.Result

import javax.inject.Inject

internal class DefaultGetPlaylist @Inject constructor(private val repository: PlaylistRepository) :
    GetPlaylist {
    override suspend fun invoke(id: PlaylistId): Result<Playlist, AppError> {
        return repository.getPlaylist(id)
    }
}
