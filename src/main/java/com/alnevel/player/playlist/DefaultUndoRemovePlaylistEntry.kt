/*
 * Reverts a pending entry deletion by adding a PlaylistEntryDeleteUndo change event built from the
 * same three values as the delete request. Like that request, it only writes to the change event
 * repository and returns nothing.
 */
package com.alnevel.player.playlist

import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository

import javax.inject.Inject

import kotlin.time.Duration

internal class DefaultUndoRemovePlaylistEntry @Inject constructor(
    private val changeEventRepository: ChangeEventRepository
) : UndoRemovePlaylistEntry {
    override suspend operator fun invoke(
        entryId: PlaylistEntry.Id,
        playlistId: PlaylistId,
        trackLength: Duration
    ) {
        changeEventRepository.add(
            ChangeEvent.PlaylistEntryDeleteUndo(
                playlistId = playlistId,
                entryId = entryId,
                trackLength = trackLength
            )
        )
    }
}
