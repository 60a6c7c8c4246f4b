/*
 * Turns a flow of any values into a flow of playlist change events by collecting upstream through
 * a new PlaylistTypeFilterCollector on each collect call.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.repository.ChangeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PlaylistTypeFilterFlow(
  private val unsafeTransform: Flow<Any>,
) : Flow<ChangeEvent.Playlist> {
  override suspend fun collect(collector: FlowCollector<ChangeEvent.Playlist>) {
    unsafeTransform.collect(
      PlaylistTypeFilterCollector(
        unsafeFlow = collector,
      ),
    )
  }
}
