/*
 * Passes each playlist change event straight to the view model's onPlaylistChange, so it runs once
 * per emitted event.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.repository.ChangeEvent
import kotlinx.coroutines.flow.FlowCollector

internal class PlaylistChangeCollector(
  private val model: PlaylistViewModel,
) : FlowCollector<ChangeEvent.Playlist> {
  override suspend fun emit(value: ChangeEvent.Playlist) {
    model.onPlaylistChange(value)
  }
}
