/*
 * Non-table row pairing an entry and its track with a nullable local MP3 path.
 */
package com.alnevel.player.offline

import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.Track
import java.nio.file.Path

data class DbEntrySyncStatus(
    val entryId: PlaylistEntry.Id,
    val trackId: Track.Id,
    val lqMp3RelativePath: Path?,
)
