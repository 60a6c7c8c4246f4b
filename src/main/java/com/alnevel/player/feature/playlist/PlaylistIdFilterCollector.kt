/*
 * Forwards a playlist change event to the wrapped collector only when its playlistId equals the
 * view model's args playlistId, and drops all other events.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.repository.ChangeEvent
import kotlinx.coroutines.flow.FlowCollector

internal class PlaylistIdFilterCollector(
  private val unsafeFlow: FlowCollector<ChangeEvent.Playlist>,
  private val model: PlaylistViewModel,
) : FlowCollector<ChangeEvent.Playlist> {
  override suspend fun emit(value: ChangeEvent.Playlist) {
    if (value.playlistId == model.args.playlistId) {
      unsafeFlow.emit(value)
    }
  }
}
