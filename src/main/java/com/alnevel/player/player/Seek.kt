package com.alnevel.player.player

import com.alnevel.player.analytics.AnalyticsConstants

// Seeks the current track to the given position, tracking where the seek came from
fun interface Seek {

    /**
     * fromTimeMills is nullable, so a seek can be requested without a known starting position.
     */
    operator fun invoke(
        millis: Int,
        origin: AnalyticsConstants.TrackScrubbed.UIOrigin,
        fromTimeMills: Int?,
    )
}
