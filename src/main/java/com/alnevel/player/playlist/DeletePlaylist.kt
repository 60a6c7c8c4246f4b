/*
 * Contract for deleting a playlist by id, returning Unit on success or a GatewayError.
 */
package com.alnevel.player.playlist

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.util.Result

interface DeletePlaylist {
    suspend operator fun invoke(id: PlaylistId): Result<Unit, GatewayError>
}
