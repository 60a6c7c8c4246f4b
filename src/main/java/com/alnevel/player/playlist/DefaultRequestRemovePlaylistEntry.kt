/*
 * Records a request to delete one playlist entry by adding a PlaylistEntryDeleteRequested change
 * event that carries the entry id, playlist id and track length. It makes no gateway call itself
 * and returns nothing.
 */
package com.alnevel.player.playlist

import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository

import javax.inject.Inject

import kotlin.time.Duration

internal class DefaultRequestRemovePlaylistEntry @Inject constructor(
    private val changeEventRepository: ChangeEventRepository
) : RequestRemovePlaylistEntry {
    override suspend operator fun invoke(
        entryId: PlaylistEntry.Id,
        playlistId: PlaylistId,
        trackLength: Duration
    ) {
        changeEventRepository.add(
            ChangeEvent.PlaylistEntryDeleteRequested(
                playlistId = playlistId,
                entryId = entryId,
                trackLength = trackLength
            )
        )
    }
}
