/*
 * Writes each successful database count into the playlist view model's state as the synced track
 * count, while failures leave the state unchanged.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.model.PlaylistDbError
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class DbResultCollector(
  private val model: PlaylistViewModel,
) : FlowCollector<Result<Int, PlaylistDbError>> {
  override suspend fun emit(result: Result<Int, PlaylistDbError>) {
    // A Failure is dropped, so syncedTracksCount keeps its last successful value.
    when (result) {
      is Failure -> Unit
      is Success -> {
        model.state.update {
          it.copy(syncedTracksCount = result.success)
        }
      }
    }
  }
}
