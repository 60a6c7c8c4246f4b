/*
 * Contract for loading tracks similar to one track id, or a GatewayError.
 */
package com.alnevel.player.recommender

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Track
import com.alnevel.player.util.Result

interface GetSimilarTracks {
    suspend operator fun invoke(trackId: Track.Id): Result<List<Track>, GatewayError>
}
