/*
 * Declares a suspend lookup of a release by slug, giving its tracks as ReleaseTracks or a
 * GatewayError.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Release
import com.alnevel.player.model.ReleaseTracks
import com.alnevel.player.util.Result

internal interface GetRelease {
    suspend operator fun invoke(
        slug: Release.Slug
    ): Result<ReleaseTracks, GatewayError>
}
