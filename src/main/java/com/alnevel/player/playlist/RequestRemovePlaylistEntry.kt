/*
 * Contract for marking a playlist entry for deletion, given both ids and the track's length.
 */
package com.alnevel.player.playlist

import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId

import kotlin.time.Duration

interface RequestRemovePlaylistEntry {
    suspend operator fun invoke(entryId: PlaylistEntry.Id, playlistId: PlaylistId, trackLength: Duration)
}
