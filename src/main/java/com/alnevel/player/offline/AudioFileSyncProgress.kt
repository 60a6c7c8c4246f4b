/*
 * Reports sync progress for one playlist entry, naming its playlist and track, with a float
 * progress value.
 */
package com.alnevel.player.offline

import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Track

data class AudioFileSyncProgress(
    val entryId: PlaylistEntry.Id,
    val playlistId: PlaylistId,
    val trackId: Track.Id,
    val progress: Float
)
