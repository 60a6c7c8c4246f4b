/*
 * Contract for a suspending lookup of curated playlists by a creative's slug, yielding the list or
 * a gateway error.
 */
package com.alnevel.player.curatedplaylist

import com.alnevel.player.model.Creative
import com.alnevel.player.model.CuratedPlaylist
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result

interface GetPlaylistsWithArtist {
    suspend operator fun invoke(
        slug: Creative.Slug
    ): Result<List<CuratedPlaylist>, GatewayError>
}
