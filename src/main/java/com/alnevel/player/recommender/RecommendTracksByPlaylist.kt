/*
 * Suspending, invokable contract that yields recommended tracks for a playlist id, or a
 * GatewayError on failure.
 */
package com.alnevel.player.recommender

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Track
import com.alnevel.player.util.Result

interface RecommendTracksByPlaylist {
    suspend operator fun invoke(playlistId: PlaylistId): Result<List<Track>, GatewayError>
}
