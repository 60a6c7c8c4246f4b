/*
 * Hands a finished download's entry and start-download result to the view model's
 * onDownloadCompleted, and suspends until that returns.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.tracks.StartTrackDownloadError
import com.alnevel.player.util.Result

internal class DownloadCompletedHandler(
  private val model: PlaylistViewModel,
) {
  suspend operator fun invoke(
    entry: PlaylistEntry,
    result: Result<Unit, StartTrackDownloadError>,
  ) {
    model.onDownloadCompleted(
      entry = entry,
      result = result,
    )
  }
}
