/*
 * Plays a track within a queue starting at atMillis; it suspends, so callers need a coroutine.
 */
package com.alnevel.player.player

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.model.Queue
import com.alnevel.player.model.Track

interface PlayTrackAtTime {
    suspend operator fun invoke(
        track: Track,
        atMillis: Int,
        queue: Queue<*, *>,
        playEventOrigin: AnalyticsConstants.TrackPlayed.PlayEventOrigin,
    )
}
