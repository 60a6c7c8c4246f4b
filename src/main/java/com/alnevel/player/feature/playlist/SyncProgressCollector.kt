/*
 * Sets isSyncing in the view model state from sync progress: it is true only when progress is
 * non-null and has this playlist's id, and null or another playlist's progress clears it.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.offline.AudioFileSyncProgress
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SyncProgressCollector(
  private val model: PlaylistViewModel,
) : FlowCollector<AudioFileSyncProgress?> {
  override suspend fun emit(progress: AudioFileSyncProgress?) {
    model.state.update {
      it.copy(
        isSyncing = progress != null &&
          progress.playlistId == model.args.playlistId,
      )
    }
  }
}
