package com.alnevel.player.playlist

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PlaylistWithoutAggregates
import com.alnevel.player.model.Track
import com.alnevel.player.util.Result

/**
 * Create a new playlist server side.
 *
 * @return Success - newly created [PlaylistWithoutAggregates], Failure - [GatewayError]
 */
interface CreatePlaylist {
    /**
     * The default implementation sends trackIds in the given order, without deduplication.
     */
    suspend operator fun invoke(name: String, trackIds: List<Track.Id>): Result<PlaylistWithoutAggregates, GatewayError>
}
