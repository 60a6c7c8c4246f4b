package com.alnevel.player.ui

import com.alnevel.player.model.Queue
import com.alnevel.player.model.Track
import com.alnevel.player.player.PlayerState
import com.alnevel.player.ui.widget.TrackView

/**
 * Factory for creating TrackView instances for tracks.
 */
interface CreateTrackViews {
  /**
   * Creates TrackView instances for the given queue.
   */
  operator fun <T: Track> invoke(
    queue: Queue<*, T>,
    playerState: PlayerState,
    configure: TracklistConfiguration<T>.() -> Unit,
  ): List<TrackView>

  /**
   * Creates TrackView instances for the given backing items and queue.
   */
  operator fun <T> invoke(
    backingItems: List<T>,
    queue: Queue<*, *>,
    playerState: PlayerState,
    configure: TracklistConfiguration<T>.() -> Unit,
  ): List<TrackView>
}
