/*
 * Use case contract for observing the current set of liked track ids.
 */
package com.alnevel.player.likedsounds

import com.alnevel.player.model.Track
import kotlinx.coroutines.flow.StateFlow

interface GetLikedTrackIds {
    operator fun invoke(): StateFlow<Set<Track.Id>>
}
