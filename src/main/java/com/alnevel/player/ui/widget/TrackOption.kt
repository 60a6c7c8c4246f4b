/*
 * Models the closed set of actions a track row can offer; each pairs an enabled flag with a
 * handler whose arguments, if any, the caller supplies when invoking it.
 */
package com.alnevel.player.ui.widget

import androidx.fragment.app.FragmentActivity
import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.app.ContextMenuController

sealed interface TrackOption {
    data class ContextMenu(
        val enabled: Boolean,
        val handler: (contextMenuController: ContextMenuController, uiOrigin: AnalyticsConstants.PlaylistTrack.UIOrigin) -> Unit
    ): TrackOption
    data class Unlike(val enabled: Boolean, val handler: () -> Unit) : TrackOption
    data class QuickAddToPlaylist(val enabled: Boolean, val handler: () -> Unit): TrackOption
    /**
     * The caller must pass a FragmentActivity when invoking this handler.
     */
    data class QuickDownload(val enabled: Boolean, val handler: (FragmentActivity) -> Unit): TrackOption
}
