/*
 * Handles a pager swipe by playing the queue entry at the new page index, so page numbers are
 * treated as queue indices.
 */
package com.alnevel.player.feature.player

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.player.PlayerState
import com.alnevel.player.util.logDebug

internal class PlayingQueueSwipeHandler(
    private val playerState: PlayerState.Active,
    private val model: PlayerViewModel,
) : (Int) -> Unit {
    override fun invoke(page: Int) {
        logDebug("PlayerView", "Swiping to page $page, currentTrackIndex ${playerState.currentTrackIndex}")
        // No play call is made when the page equals the current index captured at construction.
        // For example, settling on page 3 with index 3 does nothing.
        if (playerState.currentTrackIndex != page) {
            model.trackingAudioPlayer
                .playSongAt(page, AnalyticsConstants.TrackPlayed.PlayEventOrigin.COVER_BUTTON)
        }
    }
}
