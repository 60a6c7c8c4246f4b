/*
 * Forwards a waveform scrub's time and duration to the view model's seek, tagged with the
 * player-waveform origin.
 */
package com.alnevel.player.feature.player

import com.alnevel.player.analytics.AnalyticsConstants

internal class SeekAction(
    private val model: PlayerViewModel,
) : (Int, Int) -> Unit {
    override fun invoke(time: Int, duration: Int) {
        model.seek(
            time,
            AnalyticsConstants.TrackScrubbed.UIOrigin.PLAYER_WAVEFORM,
            duration,
        )
    }
}
