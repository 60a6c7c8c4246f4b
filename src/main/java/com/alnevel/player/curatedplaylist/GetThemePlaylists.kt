/*
 * Contract for listing a theme's curated playlists by theme slug; DefaultGetThemePlaylists
 * implements it over the gateway API.
 */
package com.alnevel.player.curatedplaylist

import com.alnevel.player.model.CuratedPlaylist
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Theme
import com.alnevel.player.util.Result

interface GetThemePlaylists {
    suspend operator fun invoke(
        slug: Theme.Slug
    ): Result<List<CuratedPlaylist>, GatewayError>
}
