/*
 * Contract for reverting a playlist entry deletion request; it takes the same arguments as that
 * request.
 */
package com.alnevel.player.playlist

import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId

import kotlin.time.Duration

interface UndoRemovePlaylistEntry {
    suspend operator fun invoke(entryId: PlaylistEntry.Id, playlistId: PlaylistId, trackLength: Duration)
}
