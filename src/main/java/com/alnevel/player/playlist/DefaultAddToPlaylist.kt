/*
 * Saves one track to a playlist through the gateway API and, only when that call succeeds, maps
 * the response to playlist entries and runs the side effects in a fixed order: change event,
 * analytics, offline sync trigger and review dialog trigger. A failed call is returned unchanged
 * and none of those steps run. The entries returned to the caller are the same list carried in the
 * change event.
 */
package com.alnevel.player.playlist

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor
import com.alnevel.player.app.dialog.TriggerPreAppReviewDialog
import com.alnevel.player.gatewayapi.ApiSaveToPlaylistRequest
import com.alnevel.player.gatewayapi.ApiSaveToPlaylistResponse
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.OfflineState
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListContext
import com.alnevel.player.offline.TriggerOfflinePlaylistSync
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

class DefaultAddToPlaylist @Inject constructor(
    private val gatewayApi: GatewayApiService,
    private val changeEventRepository: ChangeEventRepository,
    private val playerAnalyticsInteractor: PlayerAnalyticsInteractor,
    private val triggerPreAppReviewDialog: TriggerPreAppReviewDialog,
    private val triggerOfflinePlaylistSync: TriggerOfflinePlaylistSync,
) : AddToPlaylist {

    override suspend fun invoke(
        playlistId: PlaylistId,
        track: Track,
        trackListContext: TrackListContext,
        trackIndex: Int,
        uiOrigin: AnalyticsConstants.PlaylistTrack.UIOrigin,
    ): Result<List<PlaylistEntry>, GatewayError> {
        // The request always holds exactly one track id, and that same track is the only candidate
        // when mapping response entries back. A Failure passes through as is, since its type
        // already fits the result.
        val result: Result<List<PlaylistEntry>, GatewayError> = when (
            val response = gatewayApi.saveToPlaylist(
                playlistId = playlistId.value,
                saveToPlaylistRequest = ApiSaveToPlaylistRequest(listOf(track.id.value))
            )
        ) {
            is Success -> Success(response.success.toPlaylistEntries(listOf(track)))
            is Failure -> response
        }
        // A Success whose entry list is empty still publishes the event and runs every step below.
        if (result is Success) {
            val entries = result.success
            changeEventRepository.add(
                event = ChangeEvent.PlaylistEntriesAdded(
                    playlistId = playlistId,
                    entries = entries,
                )
            )
            // on successful add to playlist execute respective analytics
            playerAnalyticsInteractor.playlistTrackAdded(
                trackId = track.id,
                s3trackId = track.stem.s3trackId,
                trackListContext = trackListContext,
                queueIndex = trackIndex,
                playlistId = playlistId.toString(),
                playlistType = AnalyticsConstants.PlaylistEntity.PlaylistType.USER,
                projectId = null,
                uiOrigin = uiOrigin,
            )
            // on successful add to playlist trigger background synchronization
            triggerOfflinePlaylistSync(playlistId)
            // Runs last, after the sync has been requested, and only on success.
            triggerPreAppReviewDialog()
        }
        return result
    }

    /**
     * Pairs each response entry with the caller's track whose id value equals the entry's trackId,
     * and each new entry starts as OfflineState.Pending. Entries with no matching track are
     * dropped, so the result can be shorter than the response, down to empty. For example,
     * response entries for track ids A and B with tracks [A] give one entry, for A.
     */
    private fun ApiSaveToPlaylistResponse.toPlaylistEntries(tracks: List<Track>): List<PlaylistEntry> {
        return entries.mapNotNull { apiEntry ->
            tracks.find {
                    track -> track.id.value == apiEntry.trackId
            }?.let { track ->
                PlaylistEntry(
                    entryId = PlaylistEntry.Id(apiEntry.id),
                    track = track,
                    offlineState = OfflineState.Pending,
                )
            }
        }
    }
}
