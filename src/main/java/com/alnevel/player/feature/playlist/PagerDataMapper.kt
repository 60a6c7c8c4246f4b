/*
 * Takes the entry list out of a pager state and returns an empty list when the state holds no data
 * yet.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.util.PagerState

internal object PagerDataMapper : (PagerState<out List<PlaylistEntry>>) -> List<PlaylistEntry> {
  override fun invoke(state: PagerState<out List<PlaylistEntry>>): List<PlaylistEntry> =
    state.data ?: emptyList()
}
