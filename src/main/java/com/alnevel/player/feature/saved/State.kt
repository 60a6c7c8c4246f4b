/*
 * Raw inputs for the saved screen: the playlist load result (nullable), synced-track counts per
 * playlist, the playlist being synced, and network status.
 */
package com.alnevel.player.feature.saved

import com.alnevel.player.model.AppError
import com.alnevel.player.model.Playlist
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.util.Result

internal data class State(
    val playlists: Result<List<Playlist>, AppError>?,
    val playlistsSyncedTracksCount: Map<PlaylistId, Int>,
    val syncingPlaylistId: PlaylistId?,
    val isNetworkOnline: Boolean,
)
