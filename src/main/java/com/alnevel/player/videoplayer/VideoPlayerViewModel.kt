/*
 * Turns the holder's player state into a nullable ViewState for a floating video player,
 * rebuilding it on every holder emission while keeping the fullscreen flag and back action from
 * the previous state. Each button callback forwards to VideoPlayerHolder, and play, pause and
 * dismiss also report analytics once a duration is known. A second coroutine watches whether the
 * view state is null or not and raises or lowers the holder's usage reference counter on each
 * change. onCleared lowers the counter if the state is still present, and setFullscreen syncs
 * ScreenProvider with the stored state.
 */
package com.alnevel.player.videoplayer

import android.util.Rational
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import com.alnevel.player.analytics.ScreenProvider
import com.alnevel.player.analytics.interactors.VideoAnalyticsInteractor
import com.alnevel.player.util.logInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class VideoPlayerViewModel @Inject constructor(
    private val holder: VideoPlayerHolder,
    private val screenProvider: ScreenProvider,
    private val interactor: VideoAnalyticsInteractor,
) : ViewModel() {

  private val TAG = "VideoPlayerViewModel"

  /**
   * Callbacks are lambdas that capture the holder state they were built from, so checks such as
   * isPlaying in onSeek use that emission's values, not live ones.
   */
  data class ViewState(
      val isFullscreen: Boolean,
      val isPlaying: Boolean,
      val isMuted: Boolean,
      val aspectRatio: Rational?,
      val onClickPlay: () -> Unit,
      val onClickPause: () -> Unit,
      val onClickMute: () -> Unit,
      val onClickUnmute: () -> Unit,
      val onClickRewind: () -> Unit,
      val onClickForward: () -> Unit,
      val onSeek: (Duration) -> Unit,
      val onPausingSeekFinished: () -> Unit,
      val onClickBack: (() -> Unit)?,
      val onClickFullscreen: () -> Unit,
      val onClickPip: () -> Unit,
      val onClickDismiss: () -> Unit,
      val getExoPlayer: () -> ExoPlayer,
  )

  /**
   * Null means no floating player is shown, and the reference-counter collector treats it as
   * inactive.
   */
  private val _viewState = MutableStateFlow<ViewState?>(null)
  val viewState: StateFlow<ViewState?> = _viewState.asStateFlow()

  val progressState = holder.progressState

  init {
    viewModelScope.launch {
      holder.state.collectLatest { state ->
        if (state.isFloatingVideoPlayer) {
          // Clearing the state here, rather than keeping the old one, makes the counter collector
          // see the player as inactive.
          if (state.videoPlayerState?.video == null) {
            _viewState.value = null
            return@collectLatest
          }

          val video = state.videoPlayerState.video

          // update reads the previous value so fullscreen mode and its back action carry over to
          // the rebuilt state. On the first build both default to off.
          _viewState.update { value ->
            val isFullscreen = value?.isFullscreen ?: false
            // Progress is read once per rebuild, so videoDuration stays fixed for these callbacks;
            // while it is null, analytics are skipped and onPausingSeekFinished does nothing.
            val progress = progressState.value

            val videoDuration = progress?.duration

            // Runs the given analytics action only when the duration is known, passing the video
            // id and that duration.
            val logAnalytic = { action: (videoId: UUID, duration: Duration) -> Unit ->
              videoDuration?.let {
                action(
                    video.id,
                    videoDuration,
                )
              }
            }

            // isPip reads the current view state at call time and falls back to the captured flag
            // only when the state is null, so after setFullscreen(true) it reports false.
            val logVideoAnalyticsStarted = {
              logAnalytic { videoId, duration ->
                interactor.started(
                    videoId = videoId,
                    videoLength = duration,
                    isMuted = state.videoPlayerState.isMuted,
                    isPip = !(_viewState.value?.isFullscreen ?: isFullscreen),
                )
              }
            }

            val logVideoAnalyticsStopped = {
              logAnalytic { videoId, duration ->
                interactor.stopped(
                    videoId = videoId,
                    videoLength = duration,
                    isMuted = state.videoPlayerState.isMuted,
                    isPip = !(_viewState.value?.isFullscreen ?: isFullscreen),
                    numberOfLoops = video.loopCount,
                )
              }
            }

            ViewState(
                isFullscreen = isFullscreen,
                isPlaying = state.videoPlayerState.isPlaying,
                isMuted = state.videoPlayerState.isMuted,
                aspectRatio = video.aspectRatio,
                onClickPlay = {
                  logVideoAnalyticsStarted()
                  holder.play()
                },
                onClickPause = {
                  logVideoAnalyticsStopped()
                  holder.pause()
                },
                onClickMute = holder::mute,
                onClickUnmute = holder::unmute,
                onClickRewind = holder::rewind,
                onClickForward = holder::forward,
                onSeek = {
                  if (state.videoPlayerState.isPlaying) {
                    holder.pause()
                  }

                  viewModelScope.launch { holder.seek(it) }
                },
                onPausingSeekFinished = {
                  if (videoDuration != null) {
                    holder.play()
                  }
                },
                // can go back only if in fullscreen
                onClickBack = value?.onClickBack,
                onClickFullscreen = { setFullscreen(true) },
                onClickPip = {
                  setFullscreen(false)
                },
                onClickDismiss = {
                  holder.pause()
                  holder.unload()
                  logVideoAnalyticsStopped()
                  logAnalytic { videoId, duration -> interactor.closed(videoId, videoLength = duration) }
                },
                getExoPlayer = holder::requireExoPlayer,
            )
          }
        } else {
          _viewState.value = null
        }
      }
    }

    viewModelScope.launch {
      // Seeding from the current value means the StateFlow's first emission does not change the
      // counter. Repeated non-null emissions from rebuilds are also ignored, so a null to non-null
      // change increments exactly once.
      var previousValue = viewState.value != null
      viewState.map { it != null }.collect { currentValue ->
        if (previousValue != currentValue) {
          if (currentValue) {
            logInfo(TAG, "Floating video player became active, incrementing reference counter")
            holder.incrementUsageReferenceCounter()
          } else {
            logInfo(TAG, "Floating video player became inactive, decrementing reference counter")
            holder.decrementUsageReferenceCounter()
          }
        }

        previousValue = currentValue
      }
    }
  }

  override fun onCleared() {
    // Matches the increment made by the collector when the state became non-null, keeping the
    // holder's count balanced.
    if (_viewState.value != null) {
      logInfo(TAG, "Floating video player cleared while active, decrementing reference counter")
      holder.decrementUsageReferenceCounter()
    }
    super.onCleared()
  }

  /**
   * True means fullscreen. A back action, which calls setFullscreen(false), is attached only in
   * that mode. When the state is null, copy leaves it null, but ScreenProvider is still updated.
   */
  private fun setFullscreen(isVideoPlayerShown: Boolean) {
    screenProvider.setVideoPlayerShown(isVideoPlayerShown)

    _viewState.getAndUpdate {
      it?.copy(
          isFullscreen = isVideoPlayerShown,
          onClickBack = if (isVideoPlayerShown) { { setFullscreen(false) } } else null,
      )
    }
  }
}
