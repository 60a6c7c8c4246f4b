/*
 * Contract for renaming a playlist by id, returning the updated playlist without aggregates or a
 * GatewayError.
 */
package com.alnevel.player.playlist

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.PlaylistWithoutAggregates
import com.alnevel.player.util.Result

interface RenamePlaylist {
    suspend operator fun invoke(id: PlaylistId, name: String): Result<PlaylistWithoutAggregates, GatewayError>
}
