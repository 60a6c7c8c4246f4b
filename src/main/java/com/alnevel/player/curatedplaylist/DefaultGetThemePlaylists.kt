/*
 * Fetches a theme's curated playlists from the gateway API by the slug's value and maps each API
 * metadata item to a domain playlist, while gateway failures are passed through untouched.
 */
package com.alnevel.player.curatedplaylist

import com.alnevel.player.gatewayapi.ApiCuratedPlaylistMetadata
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.CuratedPlaylist
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Theme
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultGetThemePlaylists @Inject internal constructor(
    private val gatewayApi: GatewayApiService
) : GetThemePlaylists {

    override suspend fun invoke(
        slug: Theme.Slug
    ): Result<List<CuratedPlaylist.Default>, GatewayError> =
        when (val result = gatewayApi.themePlaylists(slug.value)) {
            is Success -> {
                // The mapping keeps the list's order and size, so an empty response gives an empty
                // successful list.
                Success(
                    result.success.map(ApiCuratedPlaylistMetadata::toDomain)
                )
            }
            is Failure -> {
                // The failure is returned as is, so the caller sees the gateway's own error.
                result
            }
        }
}
