/*
 * Maps each offline download state one to one onto the matching icon state for track widgets.
 */
package com.alnevel.player.ui

import com.alnevel.player.model.OfflineState
import com.alnevel.player.ui.widget.OfflineIconState

/**
 * Converts OfflineState to OfflineIconState.
 */
internal fun OfflineState.toOfflineIconState() = when (this) {
  // The when is an expression with no else, so a new OfflineState value fails to compile until it
  // is mapped here.
  OfflineState.Available -> OfflineIconState.Available
  OfflineState.Downloading -> OfflineIconState.Downloading
  OfflineState.Pending -> OfflineIconState.Pending
}
