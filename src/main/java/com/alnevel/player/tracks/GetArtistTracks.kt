/*
 * Declares a suspend lookup of an artist's tracks by creative slug, giving ArtistTracks or a
 * GatewayError.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.ArtistTracks
import com.alnevel.player.model.Creative
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result

internal interface GetArtistTracks {
    suspend operator fun invoke(
        slug: Creative.Slug
    ): Result<ArtistTracks, GatewayError>
}
