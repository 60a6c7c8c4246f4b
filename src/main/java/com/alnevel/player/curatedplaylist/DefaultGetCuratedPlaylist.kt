/*
 * Fetches a curated playlist with its tracks from the gateway by slug and converts the response to
 * the domain model.
 */
package com.alnevel.player.curatedplaylist

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.CuratedPlaylist
import com.alnevel.player.model.CuratedPlaylistSlug
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultGetCuratedPlaylist @Inject internal constructor(
    private val gatewayApi: GatewayApiService,
) : GetCuratedPlaylist {
    override suspend operator fun invoke(slug: CuratedPlaylistSlug): Result<CuratedPlaylist.WithTracks, GatewayError> =
        when (val result = gatewayApi.curatedPlaylist(slug.value)) {
            is Success -> Success(result.success.toDomain())
            is Failure -> result
        }
}
