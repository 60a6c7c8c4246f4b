/*
 * Declares the settings a track list with items of type T can be given: paging from a Pager in a
 * coroutine scope, display switches, context menu choices, and actions (quick download, add to
 * playlist, like, unlike) whose outcome goes to an optional suspend callback.
 */
package com.alnevel.player.ui

import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Track
import com.alnevel.player.tracks.StartTrackDownloadError
import com.alnevel.player.util.Pager
import com.alnevel.player.util.Result
import kotlinx.coroutines.CoroutineScope

interface TracklistConfiguration<T> {
    fun enablePaging(
        scope: CoroutineScope,
        pager: Pager<*>,
    )

    fun setOnClickExtraAction(action: (T) -> Unit)
    fun hideWaveforms()
    fun enableOfflineIndicator(enabled: Boolean)
    fun disableIfNotAvailableOffline()
    fun disableOptions()
    fun enableTrackContextMenuOption()
    /**
     * getEntryId maps each item to its entry in the playlist given by playlistId.
     */
    fun enablePlaylistEntryContextMenuOption(
        playlistId: PlaylistId,
        getEntryId: (T) -> PlaylistEntry.Id,
    )
    /**
     * Each onCompleted defaults to a no-op and receives the item together with the outcome of the
     * action.
     */
    fun enableQuickDownloadOption(
        scope: CoroutineScope,
        onCompleted: suspend (T, Result<Unit, StartTrackDownloadError>) -> Unit = { _, _ -> },
    )
    fun enableAddToPlaylistOption(
        scope: CoroutineScope,
        playlistId: PlaylistId,
        onCompleted: suspend (T, Result<List<PlaylistEntry>, GatewayError>) -> Unit = { _, _ -> },
    )
    fun enableAddToLikedOption(
        scope: CoroutineScope,
        likedTrackIds: Set<Track.Id>,
        onCompleted: suspend (T, Boolean) -> Unit = { _, _ -> },
    )
    fun enableUnlikeOption(
        scope: CoroutineScope,
        likedTrackIds: Set<Track.Id>,
        onCompleted: suspend (T, Boolean) -> Unit = { _, _ -> },
    )
    fun enableTracklistDisplayedTracking(analyicsData: TrackListAnalyticsData)
}
