/*
 * Fetches recommended curated playlist metadata as a list, or returns a gateway error on failure.
 */
package com.alnevel.player.personalization

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.RecommendedCuratedPlaylistsMetadata
import com.alnevel.player.util.Result

interface GetRecommendedCuratedPlaylists {
    suspend operator fun invoke(): Result<List<RecommendedCuratedPlaylistsMetadata>, GatewayError>
}
