package com.alnevel.player.player

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor
import javax.inject.Inject

/**
 * @param millis time to which the track should be scrolled
 * @param fromTimeMills original time from which scroll started (only used for analytics)
 */
class DefaultSeek @Inject constructor(
    private val player: AudioPlayer,
    private val analytics: PlayerAnalyticsInteractor
) : Seek {

    /**
     * A player that is not active gets neither a seek nor a scrub event, and fromTimeMills may be
     * null.
     */
    override fun invoke(
        millis: Int,
        origin: AnalyticsConstants.TrackScrubbed.UIOrigin,
        fromTimeMills: Int?
    ) {
        // Seeking only applies while the player is active.
        val active = player.playerState.value as? PlayerState.Active ?: return

        player.seekTo(millis)

        // Track, queue and index come from the state read before seekTo, not after it.
        analytics.trackScrubbed(
            trackId = active.currentTrack.id,
            s3trackId = active.currentTrack.stem.s3trackId,
            trackListContext = active.queue.context,
            queueIndex = active.currentTrackIndex,
            scrubOrigin = origin,
            fromTimeMs = fromTimeMills,
            toTimeMs = millis
        )
    }
}
