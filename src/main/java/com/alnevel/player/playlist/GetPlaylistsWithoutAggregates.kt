/*
 * Contract for listing playlists in PlaylistWithoutAggregates form, or failing with a
 * GatewayError.
 */
package com.alnevel.player.playlist

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PlaylistWithoutAggregates
import com.alnevel.player.util.Result

interface GetPlaylistsWithoutAggregates {
    suspend operator fun invoke(): Result<List<PlaylistWithoutAggregates>, GatewayError>
}
