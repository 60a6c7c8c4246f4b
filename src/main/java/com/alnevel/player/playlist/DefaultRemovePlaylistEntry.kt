/*
 * Removes one entry from a playlist on the server. Only when that succeeds does it publish a
 * PlaylistEntryDeleted change event, report the removal to analytics with the track and its
 * context, and trigger an offline sync of the playlist. On failure none of these side effects run,
 * and the gateway error is returned as is.
 */
package com.alnevel.player.playlist

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListContext
import com.alnevel.player.offline.TriggerOfflinePlaylistSync
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success

import javax.inject.Inject

internal class DefaultRemovePlaylistEntry @Inject constructor(
    private val gatewayApi: GatewayApiService,
    private val changeEventRepository: ChangeEventRepository,
    private val playerAnalyticsInteractor: PlayerAnalyticsInteractor,
    private val triggerOfflinePlaylistSync: TriggerOfflinePlaylistSync,
) : RemovePlaylistEntry {

    override suspend fun invoke(
        entryId: PlaylistEntry.Id,
        playlistId: PlaylistId,
        track: Track,
        trackListContext: TrackListContext,
        trackIndex: Int,
        uiOrigin: AnalyticsConstants.PlaylistTrack.UIOrigin
    ): Result<Unit, GatewayError> {
        // The gateway takes a list of entry ids. This call always sends exactly one.
        val result = gatewayApi.removeEntryFromPlaylist(playlistId.value, listOf(entryId.value))
        if (result is Success) {
            // Carries the removed track's length so listeners can update the playlist without
            // refetching.
            changeEventRepository.add(
                ChangeEvent.PlaylistEntryDeleted(
                    playlistId = playlistId,
                    entryId = entryId,
                    trackLength = track.length,
                )
            )
            // The playlist type is always reported as USER with no project id. trackIndex is sent
            // as the queue index, and the playlist id is sent in its string form.
            playerAnalyticsInteractor.playlistTrackRemoved(
                trackId = track.id,
                s3trackId = track.stem.s3trackId,
                trackListContext = trackListContext,
                queueIndex = trackIndex,
                playlistId = playlistId.toString(),
                playlistType = AnalyticsConstants.PlaylistEntity.PlaylistType.USER,
                projectId = null,
                uiOrigin = uiOrigin
            )
            // The sync is triggered last, after the event and analytics, so the offline copy is
            // refreshed only after a confirmed server removal.
            triggerOfflinePlaylistSync(playlistId)
        }
        return result
    }
}
