/*
 * Contract for loading a list of playlists, or an AppError on failure.
 */
package com.alnevel.player.playlist

import com.alnevel.player.model.AppError
import com.alnevel.player.model.Playlist
import com.alnevel.player.util.Result

interface GetPlaylists {
    suspend operator fun invoke(): Result<List<Playlist>, AppError>
}
