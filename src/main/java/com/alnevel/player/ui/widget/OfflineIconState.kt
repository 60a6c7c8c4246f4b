/*
 * Enumerates three icon states: Available, Downloading and Pending.
 */
package com.alnevel.player.ui.widget

enum class OfflineIconState {
    Available,
    Downloading,
    Pending
}
