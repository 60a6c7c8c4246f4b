/*
 * Declares a suspend lookup of an artist by creative slug, giving the artist or a GatewayError.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.Artist
import com.alnevel.player.model.Creative
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result

internal interface GetArtist {
    suspend operator fun invoke(
        slug: Creative.Slug
    ): Result<Artist, GatewayError>
}
