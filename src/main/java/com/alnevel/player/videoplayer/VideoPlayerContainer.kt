/*
 * Draws the shared video player from the view model's view state, and draws nothing while that
 * state is null. In fullscreen the video fills an elevated surface, with full controls layered on
 * top: mute, seek and picture-in-picture. Otherwise a small rounded window is placed inside
 * FloatingItemContainer, and its size follows the video's aspect ratio. Both modes reuse
 * VideoWindow, which hosts a media3 PlayerView with its own controller turned off. Every control
 * is therefore a Compose callback taken from the view state.
 */
package com.alnevel.player.videoplayer

import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.ui.PlayerView

import com.alnevel.player.ui.theme.EpidemicTheme

import kotlin.math.roundToInt

@Composable
fun VideoPlayerContainer(
    model: VideoPlayerViewModel = hiltViewModel()
) {
    // Reading .value here means any view-state change recomposes the whole container and switches
    // modes.
    val state = model.viewState.collectAsState().value
    val progress = model.progressState.collectAsState()
    if (state != null) {
        // A back handler is registered only when the state supplies onClickBack; otherwise back
        // presses fall through to default handling.
        state.onClickBack?.let { BackHandler(onBack = it) }
        if (state.isFullscreen) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = EpidemicTheme.colors.backgroundElevation
            ) {
                VideoWindow(
                    modifier = Modifier.fillMaxSize(),
                    state = state
                )

                FullScreenVideoPlayerControls(
                    modifier = Modifier.fillMaxSize(),
                    isPlaying = state.isPlaying,
                    isMuted = state.isMuted,
                    progressState = progress.value,
                    onClickPip = state.onClickPip,
                    onClickMute = state.onClickMute,
                    onClickUnmute = state.onClickUnmute,
                    onClickPlay = state.onClickPlay,
                    onClickPause = state.onClickPause,
                    onClickRewind = state.onClickRewind,
                    onClickForward = state.onClickForward,
                    onSeek = state.onSeek,
                    onPausingSeekFinished = state.onPausingSeekFinished
                )
            }
        } else {

            // Example: with a 1000×2000 container and a 200×300 child, x = 800·0.66 + 100 = 628
            // and y = 1700·0.9 + 150 = 1680. Note that child.width / 2 is integer division.
            FloatingItemContainer(
                initialCenterOffset = { container: IntSize, child: IntSize ->
                    // 66% from start and 90% from top
                    IntOffset(
                        x = (container.width.minus(child.width) * 0.66 + child.width / 2).roundToInt(),
                        y = (container.height.minus(child.height) * 0.9 + child.height / 2).roundToInt(),
                    )
                }
            ) {
                // The clip rounds both the video and the controls. The background is added only
                // once the aspect ratio is known, so the video is invisible until then and no
                // placeholder shows.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .then(
                            if (state.aspectRatio == null) Modifier
                            else Modifier
                                .background(EpidemicTheme.colors.backgroundElevation)
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Hidden until the video's aspect ratio is known
                    VideoWindow(
                        modifier = Modifier
                            .matchParentSize()
                            .then(if (state.aspectRatio == null) Modifier.alpha(0f) else Modifier),
                        state = state
                    )
                    // FLOATING_VIDEO_PLAYER_ELEMENT_SIZE is Dp. For example, 40.dp gives minSize
                    // 120.dp and maxSize 16·120/9 ≈ 213.3.dp.
                    val minSize = FLOATING_VIDEO_PLAYER_ELEMENT_SIZE * 3
                    val maxSize = 16 * minSize / 9
                    val size = Modifier
                        .sizeIn(minSize, minSize, maxSize, maxSize)
                        .then(
                            state.aspectRatio
                                ?.toFloat()
                                ?.let {
                                    // A landscape video is pinned to maxSize wide, and its height
                                    // is capped at maxSize / ratio. With 213.3.dp and 16:9 that
                                    // cap is 120.dp. A ratio of exactly 1 takes the else branch:
                                    // height is maxSize and width may reach maxSize. With no
                                    // ratio, only the sizeIn bounds apply.
                                    if (it > 1f) {
                                        Modifier.width(maxSize)
                                            .heightIn(minSize, maxSize / it)
                                    } else {
                                        Modifier.height(maxSize)
                                            .widthIn(minSize, maxSize * it)
                                    }
                                } ?: Modifier
                        )
                    // The size modifier is given to the controls, not the Box. The controls
                    // therefore set the window's size, and the video fills it through
                    // matchParentSize.
                    FloatingVideoPlayerControls(
                        modifier = size,
                        isPlaying = state.isPlaying,
                        progressState = progress.value,
                        onClickFullscreen = state.onClickFullscreen,
                        onClickDismiss = state.onClickDismiss,
                        onClickPlay = state.onClickPlay,
                        onClickPause = state.onClickPause,
                        onClickRewind = state.onClickRewind,
                        onClickForward = state.onClickForward
                    )
                }
            }
        }
    }
}

@Composable
private fun VideoWindow(
    modifier: Modifier = Modifier,
    state: VideoPlayerViewModel.ViewState
) {
    // The player is bound only in factory, which runs when the view is created. With no update
    // block, a later state pointing at another ExoPlayer does not rebind this view.
    AndroidView(
        factory = { context ->
            PlayerView(context).apply {
                player = state.getExoPlayer()
                // The built-in controller is disabled so that only the Compose overlays handle
                // input.
                useController = false
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        },
        modifier = modifier
    )
}
