/*
 * Contract for removing one playlist entry. Besides the entry and playlist ids, it takes the
 * track, its list context, its index and the UI origin, and it reports Unit or a GatewayError.
 */
package com.alnevel.player.playlist

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListContext
import com.alnevel.player.util.Result

interface RemovePlaylistEntry {
    suspend operator fun invoke(
        entryId: PlaylistEntry.Id,
        playlistId: PlaylistId,
        track: Track,
        trackListContext: TrackListContext,
        trackIndex: Int,
        uiOrigin: AnalyticsConstants.PlaylistTrack.UIOrigin
    ): Result<Unit, GatewayError>
}
