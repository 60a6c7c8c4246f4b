/*
 * Maps a playlist entry to its entryId and can be passed as a plain function value.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.model.PlaylistEntry

internal object EntryIdMapper : (PlaylistEntry) -> PlaylistEntry.Id {
  override fun invoke(entry: PlaylistEntry): PlaylistEntry.Id =
    entry.entryId
}
