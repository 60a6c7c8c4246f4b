/*
 * Use case contract for unliking a track; it takes the list context, index and UI origin for
 * reporting and returns a Boolean outcome.
 */
package com.alnevel.player.likedsounds

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListContext

interface UnlikeTrack {
    suspend operator fun invoke(
        track: Track,
        trackListContext: TrackListContext,
        trackIndex: Int,
        uiOrigin: AnalyticsConstants.PlaylistTrack.UIOrigin
    ): Boolean
}
