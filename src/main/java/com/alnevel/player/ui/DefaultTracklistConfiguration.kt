/*
 * Holds the per-list settings for a track list and turns them into row actions and a visibility
 * callback. The constructor runs the `configure` lambda once. That lambda turns features on
 * through the `enable*`, `disable*` and `set*` calls, and each call fills a nullable holder or a
 * flag. Afterwards, `buildTrackOptions` reads those holders to make each row's `TrackOption` list.
 * `buildOnSeenFunction` reads them to drive the pager and list-displayed analytics as rows appear.
 * Every option's click handler launches its work in the scope given when the option was enabled,
 * or shows the error snackbar when the row is disabled.
 */
package com.alnevel.player.ui

import com.alnevel.player.R
import com.alnevel.player.analytics.AnalyticsConstants.PlaylistTrack.UIOrigin
import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.TrackListAnalyticsInteractor
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.likedsounds.LikeTrack
import com.alnevel.player.likedsounds.UnlikeTrack
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PagedTrackListDisplayedState
import com.alnevel.player.model.PlaylistEntry
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Queue
import com.alnevel.player.model.SinglePageTrackListDisplayedState
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListContext
import com.alnevel.player.playlist.AddToPlaylist
import com.alnevel.player.tracks.AndroidPermissionRequester
import com.alnevel.player.tracks.StartTrackDownload
import com.alnevel.player.tracks.StartTrackDownloadError
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.widget.TrackOption
import com.alnevel.player.util.Pager
import com.alnevel.player.util.Result
import com.ioki.textref.TextRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Settings come only from `configure`, which receives this instance during construction; any
 * caller holding a reference can still call the `enable*` methods later.
 */
internal class DefaultTracklistConfiguration<T>(
    internal val queue: Queue<*, *>,
    internal val addToPlaylist: AddToPlaylist,
    internal val likeTrack: LikeTrack,
    internal val unlikeTrack: UnlikeTrack,
    internal val startTrackDownload: StartTrackDownload,
    internal val trackListAnalytics: TrackListAnalyticsInteractor,
    private val showSnackbar: ShowSnackbar,
    configure: (TracklistConfiguration<T>) -> Unit
) : TracklistConfiguration<T> {

    /**
     * Pairs the pager with the scope that its `onItemAccessed` call is launched in.
     */
    private data class PagingData(val scope: CoroutineScope, val pager: Pager<*>)
    private data class AddToPlaylistOptionData<T>(
        val scope: CoroutineScope,
        val playlistId: PlaylistId,
        val onCompleted: suspend (T, Result<List<PlaylistEntry>, GatewayError>) -> Unit
    )

    /**
     * Both fields null selects the plain track sheet; both set selects the playlist-entry sheet
     * with that entry's id.
     */
    private data class ContextMenuData<T>(
        val playlistId: PlaylistId?,
        val getEntryId: ((T) -> PlaylistEntry.Id)?,
    )

    /**
     * The liked ids are a set fixed when the option is enabled; the row's track id is tested
     * against it to choose between the like and unlike options.
     */
    private data class AddToLikedOptionData<T>(
        val scope: CoroutineScope,
        val likedTrackIds: Set<Track.Id>,
        val onCompleted: suspend (T, Boolean) -> Unit
    )

    private data class UnlikeOptionData<T>(
        val scope: CoroutineScope,
        val likedTrackIds: Set<Track.Id>,
        val onCompleted: suspend (T, Boolean) -> Unit
    )

    private data class DownloadOptionData<T>(
        val scope: CoroutineScope,
        val onCompleted: suspend (T, Result<Unit, StartTrackDownloadError>) -> Unit
    )

    /**
     * A null holder means that feature is off. Calling the same `enable*` method again replaces
     * the holder, so the last call wins.
     */
    private var paging: PagingData? = null
    private var addToList: AddToPlaylistOptionData<T>? = null
    private var addToLiked: AddToLikedOptionData<T>? = null
    private var unlike: UnlikeOptionData<T>? = null
    private var download: DownloadOptionData<T>? = null
    /**
     * These flags are public vars, so other code can set them directly as well as through the
     * `disable*` and `enable*` methods below.
     */
    var disableIfNotAvailableOffline: Boolean = false
    var disableOptions: Boolean = false
    var playlistOfflineEnabled: Boolean = false
    private var contextMenu: ContextMenuData<T>? = null
    private var tracklistDisplayedTracking: TrackListAnalyticsData? = null
    var hideWaveforms: Boolean = false
    var onClickExtraAction: ((T) -> Unit)? = null
        /**
         * Only `setOnClickExtraAction` writes this, since the setter is private.
         */
        private set

    /**
     * Kotlin runs property initializers and `init` blocks in source order. Placing this block
     * after every field means the defaults are set first, and the values written by `configure`
     * are not reset afterwards.
     */
    init {
        configure(this)
    }

    override fun enablePaging(scope: CoroutineScope, pager: Pager<*>) {
        paging = PagingData(scope, pager)
    }

    override fun enableAddToPlaylistOption(
        scope: CoroutineScope,
        playlistId: PlaylistId,
        onCompleted: suspend (T, Result<List<PlaylistEntry>, GatewayError>) -> Unit
    ) {
        addToList = AddToPlaylistOptionData(scope, playlistId, onCompleted)
    }

    override fun enableAddToLikedOption(
        scope: CoroutineScope,
        likedTrackIds: Set<Track.Id>,
        onCompleted: suspend (T, Boolean) -> Unit
    ) {
        addToLiked = AddToLikedOptionData(scope, likedTrackIds, onCompleted)
    }

    override fun enableUnlikeOption(
        scope: CoroutineScope,
        likedTrackIds: Set<Track.Id>,
        onCompleted: suspend (T, Boolean) -> Unit
    ) {
        unlike = UnlikeOptionData(scope, likedTrackIds, onCompleted)
    }

    override fun enableQuickDownloadOption(
        scope: CoroutineScope,
        onCompleted: suspend (T, Result<Unit, StartTrackDownloadError>) -> Unit
    ) {
        download = DownloadOptionData(scope, onCompleted)
    }

    override fun enableTrackContextMenuOption() {
        // Shares the `contextMenu` field with `enablePlaylistEntryContextMenuOption`, so whichever
        // of the two is called last decides which sheet opens.
        contextMenu = ContextMenuData(playlistId = null, getEntryId = null)
    }

    override fun enablePlaylistEntryContextMenuOption(
        playlistId: PlaylistId,
        getEntryId: (T) -> PlaylistEntry.Id,
    ) {
        contextMenu = ContextMenuData(playlistId, getEntryId)
    }

    override fun disableIfNotAvailableOffline() {
        disableIfNotAvailableOffline = true
    }

    override fun disableOptions() {
        disableOptions = true
    }

    /**
     * Unlike the other switches, this takes a flag, so it can also turn the indicator back off.
     */
    override fun enableOfflineIndicator(enabled: Boolean) {
        playlistOfflineEnabled = enabled
    }

    override fun enableTracklistDisplayedTracking(analyticsData: TrackListAnalyticsData) {
        tracklistDisplayedTracking = analyticsData
    }

    override fun hideWaveforms() {
        hideWaveforms = true
    }

    override fun setOnClickExtraAction(action: (T) -> Unit) {
        this.onClickExtraAction = action
    }

    // The paging configuration is captured when the callback is built; tracking data is read on each call.
    fun buildOnSeenFunction(): (Int) -> Unit {
        // Copying to a local lets the compiler smart-cast the nullable `var` inside the lambda.
        val paging = paging
        return { index ->
            val displayedState = queue.context.displayedState
            // A local copy is needed for the smart cast, because the property is a mutable `var`.
            val tracklistDisplayedTracking = tracklistDisplayedTracking

            if (paging != null) {
                // `UNDISPATCHED` runs `onItemAccessed` on the calling thread up to its first
                // suspension, instead of queueing it behind the dispatcher.
                paging.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    paging.pager.onItemAccessed(index)
                }
                // Per-page tracking needs both tracking data and a paged displayed state. If
                // paging is on but the state is single-page, nothing is tracked. The state's
                // `onTrackDisplayed` decides when to call back with the page index, which is
                // reported together with its `pageSize`.
                if (tracklistDisplayedTracking != null && displayedState is PagedTrackListDisplayedState) {
                    displayedState.onTrackDisplayed(index) { pageIndex ->
                        trackListAnalytics.trackListDisplayed(
                            queue,
                            tracklistDisplayedTracking,
                            pageIndex,
                            displayedState.pageSize
                        )
                    }
                }
            } else if (tracklistDisplayedTracking != null && displayedState is SinglePageTrackListDisplayedState) {
                // Reached only when paging is off. The single-page state decides whether the whole
                // list counts as displayed, and reports it once per callback it triggers.
                displayedState.onListDisplayed {
                    trackListAnalytics.trackListDisplayed(queue, tracklistDisplayedTracking)
                }
            }
        }
    }

    /**
     * Options are added in a fixed order: add to playlist, like or unlike, download, then context
     * menu. `items` and `queue` must share indexes, and `items[index]` throws for an index out of
     * range. The `queue` parameter shadows the property, so the options use this parameter's
     * context, not the constructor's queue.
     */
    fun buildTrackOptions(
        items: List<T>,
        queue: Queue<*, *>,
        index: Int,
        enabled: Boolean
    ): List<TrackOption> {
        return buildList {
            val item: T = items[index]
            val track = queue[index]
            val addToList = addToList
            if (addToList != null) add(
                createQuickAddToPlaylistOption(
                    addToList.scope,
                    addToList.playlistId,
                    item,
                    track,
                    index,
                    queue.context,
                    enabled,
                    addToList.onCompleted
                )
            )
            val addToLiked = addToLiked
            // Like appears only when the track is not in its liked set, and unlike only when it
            // is. With the same set {A} given to both, track A gets only unlike and track B gets
            // only like.
            if (addToLiked != null && !addToLiked.likedTrackIds.contains(track.id)) add(
                createQuickAddToLikedOption(
                    addToLiked.scope,
                    item,
                    track,
                    index,
                    queue.context,
                    enabled,
                    addToLiked.onCompleted
                )
            )
            val unlike = unlike
            if (unlike != null && unlike.likedTrackIds.contains(track.id)) add(
                createUnlikeOption(
                    unlike.scope,
                    item,
                    track,
                    index,
                    queue.context,
                    enabled,
                    unlike.onCompleted
                )
            )
            val download = download
            if (download != null) add(
                createQuickDownloadOption(
                    download.scope,
                    item,
                    track,
                    index,
                    queue.context,
                    enabled,
                    download.onCompleted
                )
            )
            val contextMenuData = contextMenu
            if (contextMenuData != null) add(
                createContextMenuOption(
                    item = item,
                    track = track,
                    index = index,
                    trackList = queue.context,
                    playlistId = contextMenuData.playlistId,
                    extraActionEnabled = enabled,
                    getEntryId = contextMenuData.getEntryId,
                )
            )
        }
    }

    private fun createQuickAddToPlaylistOption(
        scope: CoroutineScope,
        playlistId: PlaylistId,
        item: T,
        track: Track,
        index: Int,
        trackList: TrackListContext,
        extraActionEnabled: Boolean,
        onCompleted: suspend (T, Result<List<PlaylistEntry>, GatewayError>) -> Unit
    ): TrackOption.QuickAddToPlaylist {
        // The enabled flag is passed to the option and also captured by the click. A disabled row
        // still reacts to a tap, but shows the no-internet snackbar instead of starting the work.
        return TrackOption.QuickAddToPlaylist(extraActionEnabled) {
            if (extraActionEnabled) {
                scope.launch {
                    val result = addToPlaylist(
                        playlistId,
                        track,
                        trackList,
                        index,
                        UIOrigin.TRACKLIST_ADD_BUTTON
                    )
                    // `onCompleted` runs in the same coroutine after `addToPlaylist` returns, and
                    // receives the gateway result with the row item.
                    onCompleted(item, result)
                }
            } else {
                showErrorSnackbar()
            }
        }
    }

    private fun createQuickAddToLikedOption(
        scope: CoroutineScope,
        item: T,
        track: Track,
        index: Int,
        trackList: TrackListContext,
        extraActionEnabled: Boolean,
        onCompleted: suspend (T, Boolean) -> Unit
    ): TrackOption.QuickAddToPlaylist {
        // The like action reuses the `QuickAddToPlaylist` option type and the add-button origin,
        // so it is distinguished from adding to a playlist only by the callback it runs.
        return TrackOption.QuickAddToPlaylist(extraActionEnabled) {
            if (extraActionEnabled) {
                scope.launch {
                    val result = likeTrack(
                        track,
                        trackList,
                        index,
                        UIOrigin.TRACKLIST_ADD_BUTTON
                    )
                    onCompleted(item, result)
                }
            } else {
                showErrorSnackbar()
            }
        }
    }

    private fun createUnlikeOption(
        scope: CoroutineScope,
        item: T,
        track: Track,
        index: Int,
        trackList: TrackListContext,
        extraActionEnabled: Boolean,
        onCompleted: suspend (T, Boolean) -> Unit
    ): TrackOption.Unlike {
        return TrackOption.Unlike(extraActionEnabled) {
            if (extraActionEnabled) {
                scope.launch {
                    // Unlike reports the like-button origin, while like reports the add-button
                    // origin.
                    val result = unlikeTrack(
                        track,
                        trackList,
                        index,
                        UIOrigin.TRACKLIST_LIKE_BUTTON
                    )
                    onCompleted(item, result)
                }
            } else {
                showErrorSnackbar()
            }
        }
    }

    private fun createQuickDownloadOption(
        scope: CoroutineScope,
        item: T,
        track: Track,
        index: Int,
        trackList: TrackListContext,
        extraActionEnabled: Boolean,
        onCompleted: suspend (T, Result<Unit, StartTrackDownloadError>) -> Unit
    ): TrackOption.QuickDownload {
        // The click supplies an activity, which is wrapped in a permission requester so the
        // download start can ask for permissions it needs.
        return TrackOption.QuickDownload(extraActionEnabled) { activity ->
            if (extraActionEnabled) {
                scope.launch {
                    val result = startTrackDownload(
                        AndroidPermissionRequester(activity),
                        track.id,
                        track.stem.s3trackId,
                        trackList,
                        index
                    )
                    onCompleted(item, result)
                }
            } else {
                showErrorSnackbar()
            }
        }
    }

    private fun createContextMenuOption(
        item: T,
        track: Track,
        index: Int,
        trackList: TrackListContext,
        playlistId: PlaylistId?,
        extraActionEnabled: Boolean,
        getEntryId: ((T) -> PlaylistEntry.Id)?,
    ): TrackOption.ContextMenu {
        // The entry id is computed once, when the option is built, not on each click.
        val entryId = getEntryId?.invoke(item)
        // The playlist-entry sheet is chosen only when both ids exist. If either is null, the row
        // falls back to the plain track sheet, which is also what `enableTrackContextMenuOption`
        // produces.
        return if (playlistId != null && entryId != null) {
            // The UI origin comes from the click site, not from this class, and is passed to the
            // sheet as its add-to-playlist origin.
            TrackOption.ContextMenu(extraActionEnabled) { controller, uiOrigin ->
                if (extraActionEnabled) {
                    controller.show(
                        ModalBottomSheet.PlaylistEntryContextMenuData(
                            track = track,
                            trackIndex = index,
                            trackListContext = trackList,
                            addToPlaylistUIOrigin = uiOrigin,
                            entryId = entryId,
                            playlistId = playlistId,
                        )
                    )
                } else {
                    showErrorSnackbar()
                }
            }
        } else {
            TrackOption.ContextMenu(extraActionEnabled) { controller, uiOrigin ->
                if (extraActionEnabled) {
                    controller.show(
                        ModalBottomSheet.TracklistTrack(
                            track = track,
                            trackIndex = index,
                            trackListContext = trackList,
                            addToPlaylistUIOrigin = uiOrigin,
                        )
                    )
                } else {
                    showErrorSnackbar()
                }
            }
        }
    }

    /**
     * Every option builder calls this from its disabled branch. It is `internal`, so other code in
     * the module can show the same error snackbar.
     */
    internal fun showErrorSnackbar() {
        showSnackbar(
            SnackbarMessage(
                text = TextRef.stringRes(R.string.general_snackbar_no_internet_error),
                isError = true,
            )
        )
    }
}
