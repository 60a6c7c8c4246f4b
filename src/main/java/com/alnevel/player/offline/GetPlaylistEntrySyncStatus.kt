/*
 * Declares a use case that streams, for one playlist, each entry's sync status keyed by entry id.
 */
package com.alnevel.player.offline

import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import kotlinx.coroutines.flow.Flow

private const val TAG = "GetPlaylistEntrySyncStatus"

interface GetPlaylistEntrySyncStatus {
    operator fun invoke(playlistId: PlaylistId): Flow<Map<PlaylistEntry.Id, EntrySyncStatus>>
}
