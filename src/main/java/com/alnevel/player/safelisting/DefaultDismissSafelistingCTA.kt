/*
 * Hides the safelisting CTA by storing a dismissed-until time in the Track store: fourteen days
 * from now on the first dismissal, and endOfTime afterwards.
 */
package com.alnevel.player.safelisting

import com.alnevel.player.app.Time
import com.alnevel.player.util.logDebug
import java.time.Duration
import javax.inject.Inject
import se.gustavkarlsson.track.Track

class DefaultDismissSafelistingCTA @Inject constructor(
    private val track: Track,
    private val time: Time,
) : DismissSafelistingCTA {
    override suspend fun invoke() {
        // A repeated dismissal hides the CTA for good
        val neverAgain = track.get("safelisting_cta_dismissed_until") != null
        val showTime = if (neverAgain) {
            endOfTime
        } else {
            time.now().plus(Duration.ofDays(14L))
        }
        logDebug(TAG, "Dissmissing safelisting CTA for $showTime")
        track.set("safelisting_cta_dismissed_until", showTime.asTrackValue())
    }
}
