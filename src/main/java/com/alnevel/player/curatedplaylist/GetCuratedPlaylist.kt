/*
 * Contract for a suspending load of one curated playlist, with its tracks, by slug, yielding the
 * playlist or a gateway error.
 */
package com.alnevel.player.curatedplaylist

import com.alnevel.player.model.CuratedPlaylist
import com.alnevel.player.model.CuratedPlaylistSlug
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result

interface GetCuratedPlaylist {
    suspend operator fun invoke(
        slug: CuratedPlaylistSlug
    ): Result<CuratedPlaylist.WithTracks, GatewayError>
}
