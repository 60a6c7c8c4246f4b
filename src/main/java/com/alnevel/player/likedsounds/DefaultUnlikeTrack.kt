/*
 * Unlikes a track through the liked service, then reports the removal to player analytics. The
 * report carries the track's list context, queue position and UI origin, and marks the source as
 * the liked playlist.
 */
package com.alnevel.player.likedsounds

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListContext
import javax.inject.Inject

class DefaultUnlikeTrack @Inject constructor(
    private val likedService: LikedService,
    private val playerAnalyticsInteractor: PlayerAnalyticsInteractor,
) : UnlikeTrack {
    /**
     * Returns the service's Boolean unchanged. The event runs in also, after the suspending update
     * has finished, so an exception from update skips it. The playlist id is read from the service
     * state at that moment and becomes the string "null" when the state is not Healthy.
     */
    override suspend operator fun invoke(
        track: Track,
        trackListContext: TrackListContext,
        trackIndex: Int,
        uiOrigin: AnalyticsConstants.PlaylistTrack.UIOrigin,
    ): Boolean =
        likedService.update(false, track)
            .also {
                // Tracked whatever the outcome of the update
                playerAnalyticsInteractor.playlistTrackRemoved(
                    trackId = track.id,
                    s3trackId = track.stem.s3trackId,
                    trackListContext = trackListContext,
                    queueIndex = trackIndex,
                    playlistId = likedService.state.playlistId.toString(),
                    playlistType = AnalyticsConstants.PlaylistEntity.PlaylistType.LIKED,
                    uiOrigin = uiOrigin,
                    projectId = null,
                )
            }
}
