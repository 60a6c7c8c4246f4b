/*
 * Declares a suspend fetch of recommended tracks for an artist slug, leaving out any track whose
 * id is in the exclude set.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.Creative
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Track
import com.alnevel.player.util.Result

interface GetRecommendedTracksByArtist {
    suspend operator fun invoke(
        artistSlug: Creative.Slug,
        exclude: Set<Track.Id>,
    ): Result<List<Track>, GatewayError>
}
