/*
 * Replaces the entries list in the view model state with each emitted list, so the latest emission
 * wins, even an empty one.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.model.PlaylistEntry
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class StateListCollector(
  private val model: PlaylistViewModel,
) : FlowCollector<List<PlaylistEntry>> {
  override suspend fun emit(value: List<PlaylistEntry>) {
    model.state.update {
      it.copy(entries = value)
    }
  }
}
