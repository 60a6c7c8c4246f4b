/*
 * Lists playlists by delegating directly to the playlist repository, passing its success or error
 * back unchanged.
 */
package com.alnevel.player.playlist

import com.alnevel.player.model.AppError
import com.alnevel.player.model.Playlist
import com.alnevel.player.offline.PlaylistRepository
import com.alnevel.player.util.Result

import javax.inject.Inject

internal class DefaultGetPlaylists @Inject constructor(
    private val playlistRepository: PlaylistRepository
) : GetPlaylists {
    override suspend fun invoke(): Result<List<Playlist>, AppError> {
        return playlistRepository.getPlaylists()
    }
}
