/*
 * Narrows an untyped stream to playlist change events by passing ChangeEvent.Playlist values to
 * the wrapped collector and dropping everything else.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.repository.ChangeEvent
import kotlinx.coroutines.flow.FlowCollector

internal class PlaylistTypeFilterCollector(
  private val unsafeFlow: FlowCollector<ChangeEvent.Playlist>,
) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    if (value is ChangeEvent.Playlist) {
      unsafeFlow.emit(value)
    }
  }
}
