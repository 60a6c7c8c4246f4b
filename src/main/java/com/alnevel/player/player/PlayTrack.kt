/*
 * Contract for starting a track within a queue, recording where the play request came from.
 */
package com.alnevel.player.player

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.model.Queue
import com.alnevel.player.model.Track

interface PlayTrack {
    operator fun invoke(
        track: Track,
        queue: Queue<*, *>,
        playEventOrigin: AnalyticsConstants.TrackPlayed.PlayEventOrigin,
    )
}
