/*
 * Loads one blend, chosen by the slug in the navigation arguments, when the view model is created,
 * and keeps the result in a private state flow. That state is combined with the player state and
 * the liked track ids to build the screen's view state. A loaded blend becomes a list of track
 * views plus a header play action. A failed load becomes a retry action that runs the same load
 * again. The view state stays null until the first load finishes.
 */
package com.alnevel.player.feature.blend

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.TrackListAnalyticsData
import com.alnevel.player.analytics.interactors.static
import com.alnevel.player.likedsounds.GetLikedTrackIds
import com.alnevel.player.model.Blend
import com.alnevel.player.model.BlendContext
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.TrackListId
import com.alnevel.player.model.toQueue
import com.alnevel.player.navigation.destinations.BlendScreenDestination
import com.alnevel.player.personalization.GetBlend
import com.alnevel.player.player.PlayTrack
import com.alnevel.player.player.ReadableAudioPlayer
import com.alnevel.player.ui.CreateTrackViews
import com.alnevel.player.ui.widget.TrackView
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.combineState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BlendViewModel @Inject internal constructor(
    val getBlend: GetBlend,
    internal val playTrack: PlayTrack,
    val getLikedTrackIds: GetLikedTrackIds,
    val audioPlayer: ReadableAudioPlayer,
    val createTrackViews: CreateTrackViews,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The slug read here is used by every call to reload.
     */
    private val args = BlendScreenDestination.argsFrom(savedStateHandle)
    /**
     * A null blend means no load has finished yet, and it maps to a null view state.
     */
    private val state = MutableStateFlow(State(blend = null))

    /**
     * This is rebuilt whenever any of the three flows emits, so track rows follow playback and
     * like changes without fetching the blend again.
     */
    val viewState: StateFlow<ViewState?> = combineState(
        state,
        audioPlayer.playerState,
        getLikedTrackIds(),
    ) { state, playerState, likedTrackIds ->
        when (val result = state.blend) {
            is Success -> {
                val (blend, context) = result.success
                // The queue is built with the blend's context, so tracks played from this screen
                // carry that context.
                val queue = blend.tracks.toQueue(context)
                ViewState.Success(
                    name = blend.title,
                    onClickHeaderPlay = {
                        if (queue.isNotEmpty()) {
                            playTrack(
                                track = queue.first(),
                                queue = queue,
                                playEventOrigin = AnalyticsConstants.TrackPlayed.PlayEventOrigin.COVER_BUTTON,
                            )
                        }
                    },
                    tracks = createTrackViews(queue, playerState) {
                        enableUnlikeOption(viewModelScope, likedTrackIds)
                        enableTrackContextMenuOption()
                        enableTracklistDisplayedTracking(TrackListAnalyticsData.static())
                    },
                    coverArt = blend.coverArt,
                )
            }
            is Failure -> ViewState.Failure(
                onClickRetry = ::reload,
            )
            // This case holds only while the first request is still pending.
            null -> null
        }
    }

    init {
        reload()
    }

    /**
     * The state is not cleared first, so the current view stays on screen until the new result
     * replaces it. Each successful load gets a fresh TrackListId, so a retry that succeeds yields
     * a new list id.
     */
    internal fun reload() {
        viewModelScope.launch {
            val result = getBlend(slug = args.slug)
            state.update {
                it.copy(
                    blend = when (result) {
                        is Success -> Success(
                            success = result.success to BlendContext(
                                slug = args.slug,
                                title = result.success.title,
                                trackListId = TrackListId.new(),
                            ),
                        )
                        is Failure -> result
                    },
                )
            }
        }
    }

    sealed interface ViewState {
        data class Success(
            val name: String,
            val tracks: List<TrackView>,
            val coverArt: CoverArtUrls,
            val onClickHeaderPlay: () -> Unit,
        ) : ViewState

        data class Failure(
            val onClickRetry: () -> Unit,
        ) : ViewState
    }

    /**
     * On success this holds the blend paired with the context built in reload; on failure it holds
     * the gateway error.
     */
    private data class State(
        val blend: Result<Pair<Blend, BlendContext>, GatewayError>?,
    )
}
