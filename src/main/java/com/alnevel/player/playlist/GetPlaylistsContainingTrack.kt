/*
 * Contract for finding the playlists that contain a given track, returning their ids or a
 * GatewayError.
 */
package com.alnevel.player.playlist

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Track
import com.alnevel.player.util.Result

interface GetPlaylistsContainingTrack {
    suspend operator fun invoke(trackId: Track.Id): Result<List<PlaylistId>, GatewayError>
}
