/*
 * Drives a results screen of tracks recommended for an uploaded file, while the chosen video plays
 * muted. Pages from the pager are copied into a private state flow, then combined with liked-track
 * ids and audio player state to build track views, a formatted frame position and an edit-frame
 * callback. Init starts the pager refresh, video playback and page collection. viewState is shared
 * eagerly and stays null until all three combined sources have emitted once.
 */
package com.alnevel.player.feature.soundmatch

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.static
import com.alnevel.player.likedsounds.GetLikedTrackIds
import com.alnevel.player.model.SoundmatchRecommendationsContext
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListId
import com.alnevel.player.model.UploadFileId
import com.alnevel.player.model.toQueue
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.FrameSelectScreenDestination
import com.alnevel.player.navigation.destinations.SoundmatchResultsScreenDestination
import com.alnevel.player.player.ReadableAudioPlayer
import com.alnevel.player.ui.CreateTrackViews
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.util.CreatePager
import com.alnevel.player.util.asHourMinuteSecondsString
import com.alnevel.player.util.mapState
import com.alnevel.player.videoplayer.VideoPlayerHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SoundmatchResultsViewModel @Inject constructor(
    createPager: CreatePager<UploadFileId, List<Track>>,
    audioPlayer: ReadableAudioPlayer,
    private val createTrackViews: CreateTrackViews,
    private val videoPlayerHolder: VideoPlayerHolder,
    private val navigator: Navigator,
    getLikedTrackIds: GetLikedTrackIds,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val args = SoundmatchResultsScreenDestination.argsFrom(savedStateHandle)

    /**
     * The same size feeds both the pager and the recommendations context, so the queue context
     * matches the page length.
     */
    private val pageSize = 60
    private val pager = createPager(args.fileId, 40, pageSize)
    /**
     * A new TrackListId is created for each ViewModel instance, and every queue built from these
     * tracks shares this one context.
     */
    val context = SoundmatchRecommendationsContext(pageSize, TrackListId.new())

    private val state = MutableStateFlow(State(emptyList()))

    private data class State(
        val tracks: List<Track>,
    )

    data class ViewState(
        val tracks: List<TrackView>,
        val framePositionString: String,
        val onClickEditFrame: () -> Unit,
    )

    /**
     * The whole view state is rebuilt whenever the tracks, the liked ids or the player state
     * change, so each player state update recreates the track views.
     */
    val viewState = combine(
        state,
        getLikedTrackIds(),
        audioPlayer.playerState,
    ) { state, likedTrackIds, playerState ->
        val queue = state.tracks.toQueue(context)

        ViewState(
            tracks = createTrackViews(
                queue,
                playerState,
            ) {
                // These options run in viewModelScope and are handed the same pager and liked ids
                // used here.
                enablePaging(viewModelScope, pager)
                enableUnlikeOption(viewModelScope, likedTrackIds)
                enableTrackContextMenuOption()
                enableTracklistDisplayedTracking(TrackListAnalyticsData.static())
            },
            framePositionString = args.framePositionMs.milliseconds.asHourMinuteSecondsString(),
            onClickEditFrame = ::onClickEditFrame,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        // The refresh runs in its own coroutine, so init carries on to video setup without waiting
        // for the first page.
        viewModelScope.launch {
            pager.refresh()
        }
        with(videoPlayerHolder) {
            mute()
            load(args.videoUri, args.videoId, true)
            play()
        }
        getPagedRecommendations()
    }

    /**
     * The collection lasts until viewModelScope is cancelled. Null pager data, such as before any
     * page arrives, becomes an empty list rather than leaving the previous tracks in place.
     */
    private fun getPagedRecommendations() {
        viewModelScope.launch {
            pager.state
                .mapState { it.data ?: emptyList() }
                .collect { tracks -> state.update { it.copy(tracks = tracks) } }
        }
    }

    /**
     * The frame selector gets the same video and frame position, so it opens on the frame these
     * results came from.
     */
    private fun onClickEditFrame() {
        navigator.navigate(
            FrameSelectScreenDestination(
                args.videoUri,
                args.framePositionMs,
                args.videoId,
            )
        )
    }
}
