package com.alnevel.player.playlist

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListContext
import com.alnevel.player.util.Result

/**
 * Adds the given track to a playlist server side.
 *
 * @return Success - list of entries after adding, Failure - [GatewayError]
 */
interface AddToPlaylist {
    /**
     * trackListContext, trackIndex and uiOrigin only feed analytics in the default implementation.
     * Only playlistId and track decide what gets saved.
     */
    suspend operator fun invoke(
        playlistId: PlaylistId,
        track: Track,
        trackListContext: TrackListContext,
        trackIndex: Int,
        uiOrigin: AnalyticsConstants.PlaylistTrack.UIOrigin,
    ): Result<List<PlaylistEntry>, GatewayError>
}
