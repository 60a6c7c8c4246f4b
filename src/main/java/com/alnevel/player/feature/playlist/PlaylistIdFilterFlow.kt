/*
 * Wraps an upstream playlist change flow so that collectors receive only the events for the view
 * model's playlist.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.repository.ChangeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PlaylistIdFilterFlow(
  private val unsafeTransform: Flow<ChangeEvent.Playlist>,
  private val model: PlaylistViewModel,
) : Flow<ChangeEvent.Playlist> {
  override suspend fun collect(collector: FlowCollector<ChangeEvent.Playlist>) {
    // Each collect call starts a new upstream collection through a new PlaylistIdFilterCollector.
    unsafeTransform.collect(
      PlaylistIdFilterCollector(
        unsafeFlow = collector,
        model = model,
      ),
    )
  }
}
