/*
 * Drives a screen where the user scrubs through an uploaded video to pick a frame and then asks
 * for sound recommendations for that frame. On creation it takes a usage reference on the video
 * player holder, loads the video at the start position from the navigation arguments, and copies
 * the holder's video duration into the exposed view state. onCleared gives that reference back.
 * The scrub callbacks in the state seek the player and, when a scrub ends, log the chosen frame.
 * Requesting recommendations reads the player's current position and uploads that frame with a
 * temporary thumbnail file; on success it navigates to the results screen, and on failure it
 * restores the button and shows an error snackbar.
 */
package com.alnevel.player.feature.soundmatch

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import com.alnevel.player.R
import com.alnevel.player.analytics.VideoType
import com.alnevel.player.analytics.interactors.VideoAnalyticsInteractor
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.FrameSelectScreenDestination
import com.alnevel.player.navigation.destinations.SoundmatchResultsScreenDestination
import com.alnevel.player.recommender.RecommenderModule
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.ui.widget.ButtonState
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success
import com.alnevel.player.util.logWarn
import com.alnevel.player.video.UploadVideoFrame
import com.alnevel.player.videoplayer.VideoPlayerHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val TAG = "FrameSelectViewModel"

@HiltViewModel
class FrameSelectViewModel @Inject constructor(
    @RecommenderModule.SoundmatchThumbnailFolder private val soundmatchThumbnailFolder: File,
    private val holder: VideoPlayerHolder,
    private val uploadVideoFrame: UploadVideoFrame,
    private val navigator: Navigator,
    private val showSnackbar: ShowSnackbar,
    private val analytics: VideoAnalyticsInteractor,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Arguments are read once from the saved state, so the video URI and id stay fixed for the
     * life of this view model.
     */
    private val args = FrameSelectScreenDestination.argsFrom(savedStateHandle)
    private val videoUri: Uri = args.videoUri
    private val videoId: UUID = args.videoId

    /**
     * The callbacks are bound as method references so that the UI calls back into this view model.
     * totalDuration starts as null until the holder reports a loaded video.
     */
    private val _state =
        MutableStateFlow(
            ViewState(
                totalDuration = null,
                getExoPlayer = holder::requireExoPlayer,
                onScrubListener = ::onScrubListener,
                onScrubFinished = ::onScrubFinished,
                onClickGetRecommendations = ::getRecommendations,
                getRecommendationsButtonState = ButtonState.ENABLED,
            )
        )
    val viewState = _state.asStateFlow()

    init {
        val frameStartingPositionMs = args.frameStartingPositionMs

        // Pairs with the decrement in onCleared, so each view model adds exactly one count to the
        // holder while it is alive.
        holder.incrementUsageReferenceCounter()
        holder.load(
            videoUri = videoUri,
            videoId = videoId,
            isFloatingVideoPlayer = false,
            startPositionMs = frameStartingPositionMs
        )
        viewModelScope.launch {
            // collectLatest drops work on an older state when a newer one arrives. States without
            // a video leave totalDuration unchanged.
            holder.state.collectLatest { videoPlayerHolderState ->
                videoPlayerHolderState.videoPlayerState?.video?.let { video ->
                    _state.update { it.copy(totalDuration = video.totalDuration) }
                }
            }
        }
    }

    private fun onScrubListener(positionMs: Long) {
        // Scrub positions arrive in milliseconds; for example, 1500 becomes a 1.5 second Duration
        // before the seek.
        viewModelScope.launch { holder.seek(positionMs.toDuration(DurationUnit.MILLISECONDS)) }
    }

    private fun onScrubFinished(positionMs: Long) {
        // The analytics event needs the video length, so it is skipped while totalDuration is
        // still null.
        viewState.value.totalDuration?.also { totalDuration ->
            analytics.videoFrameSelected(
                videoId = videoId,
                videoType = VideoType.Uploaded,
                videoLength = totalDuration,
                framePositionMs = positionMs
            )
        }
    }

    private fun updateButtonState(buttonState: ButtonState) {
        _state.update { it.copy(getRecommendationsButtonState = buttonState) }
    }

    private fun getRecommendations() {
        // The button shows loading first. The missing-position path and the upload failure path
        // both reset it to ENABLED, while success leaves it loading as navigation happens.
        updateButtonState(ButtonState.LOADING)
        // The position comes from the player's progress state rather than from the last scrub
        // value.
        val position = holder.progressState.value?.position

        if (position == null) {
            logWarn("FrameSelectViewModel", "Failed to fetch current position from progressState")
            showSnackbar(R.string.general_snackbar_unknown_error, true)
            updateButtonState(ButtonState.ENABLED)
            return
        }

        viewModelScope.launch {
            // createTempFile makes a new, uniquely named .jpg file in the thumbnail folder. It is
            // passed as the upload's output file, and its path goes to the results screen on
            // success.
            val thumbnailFile = File.createTempFile("thumb", ".jpg", soundmatchThumbnailFolder)
            val result = uploadVideoFrame(
                videoUri = videoUri,
                videoId = videoId,
                timestamp = position,
                outputFile = thumbnailFile
            )

            when (result) {
                is Success -> {
                    // Success carries the uploaded file id, which is used both for analytics and
                    // for navigation.
                    viewState.value.totalDuration?.also { totalDuration ->
                        analytics.recommendationsRequestedForFrame(
                            videoId = videoId,
                            videoLength = totalDuration,
                            videoType = VideoType.Uploaded,
                            fileId = result.success,
                            framePositionMs = position.inWholeMilliseconds
                        )
                    }

                    // The Duration position is cut to whole milliseconds; for example, 2.75
                    // seconds becomes 2750.
                    navigator.navigate(
                        SoundmatchResultsScreenDestination(
                            videoUri = videoUri,
                            framePositionMs = position.inWholeMilliseconds,
                            videoId = videoId,
                            fileId = result.success,
                            thumbnailUri = thumbnailFile.absolutePath
                        )
                    )
                }
                is Failure -> {
                    logWarn("FrameSelectViewModel", "Failed to upload video frame: ${result.failure}")
                    // Re-enabling the button lets the user try again after a failed upload.
                    updateButtonState(ButtonState.ENABLED)
                    showSnackbar(R.string.general_snackbar_unknown_error, true)
                }
            }
        }
    }

    override fun onCleared() {
        // Releases the usage reference taken in init.
        holder.decrementUsageReferenceCounter()
    }

    /**
     * Bundles the data and the callbacks so the screen renders from one object. getExoPlayer is a
     * function, so the player is fetched only when the UI asks for it.
     */
    data class ViewState(
        val totalDuration: Duration?,
        val getExoPlayer: () -> ExoPlayer,
        val onScrubListener: (Long) -> Unit,
        val onScrubFinished: (Long) -> Unit,
        val onClickGetRecommendations: () -> Unit,
        val getRecommendationsButtonState: ButtonState,
    )
}
