/*
 * Declares a suspend lookup of an artist's releases by creative slug, giving a list or a
 * GatewayError.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.Creative
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Release
import com.alnevel.player.util.Result

internal interface GetArtistReleases {
    suspend operator fun invoke(
        slug: Creative.Slug
    ): Result<List<Release>, GatewayError>
}
