/*
 * Fetches the curated playlists that feature an artist, looked up by the artist's slug, and
 * converts each one to the domain model.
 */
package com.alnevel.player.curatedplaylist

import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.Creative
import com.alnevel.player.model.CuratedPlaylist
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultGetPlaylistsWithArtist @Inject internal constructor(
    private val gatewayApi: GatewayApiService,
) : GetPlaylistsWithArtist {
    override suspend fun invoke(slug: Creative.Slug): Result<List<CuratedPlaylist.Default>, GatewayError> =
        when (val result = gatewayApi.artistInCuratedPlaylists(slug.value)) {
            is Success -> Success(result.success.map { it.toDomain() })
            is Failure -> result
        }
}
