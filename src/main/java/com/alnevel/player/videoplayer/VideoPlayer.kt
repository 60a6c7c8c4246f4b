/*
 * Wraps one looping ExoPlayer and publishes its status as two StateFlows: video and playback
 * state, and polled progress. Player listener callbacks fold loop counts, aspect ratio, duration,
 * volume and playing changes into the state. load starts a coroutine that reads progress every 100
 * ms while playing and once whenever playback stops, and unload cancels it. Most player access
 * goes through onMain, so callers on any thread reach the player on the main thread.
 */
package com.alnevel.player.videoplayer

import android.content.Context
import android.net.Uri
import android.util.Rational
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import com.alnevel.player.util.logDebug
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.logWarn
import android.os.Looper
import dagger.hilt.android.qualifiers.ActivityContext
import java.util.UUID
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

private const val TAG = "VideoPlayer"

/**
 * Runs block on the main thread, where ExoPlayer must be called, and returns its result: directly
 * when already there, otherwise blocking the calling thread until the main thread has run it.
 */
private fun <T> onMain(block: () -> T): T =
	if (Looper.myLooper() == Looper.getMainLooper()) block()
	else runBlocking(Dispatchers.Main) { block() }

/**
 * The injected context must be a LifecycleOwner, because load casts it to one to launch the
 * progress job.
 */
class VideoPlayer @Inject constructor(@ActivityContext private val context: Context) : VideoPlayerControls {
	/**
	 * video is null while nothing is loaded; isMuted is true only when the volume is exactly 0.
	 */
	data class State(
		val video: Video?,
		val isPlaying: Boolean,
		val isMuted: Boolean
	) {
		/**
		 * aspectRatio and totalDuration start null and are filled in later by listener callbacks;
		 * loopCount counts automatic restarts since the last load.
		 */
		data class Video(
			val uri: Uri,
			val id: UUID,
			val aspectRatio: Rational?,
			val loopCount: Int,
			val totalDuration: Duration?
		)
	}

	/**
	 * Built on first access; the repeat mode makes the item loop, and playWhenReady false keeps
	 * prepare from starting playback.
	 */
	val exoPlayer: ExoPlayer by lazy {
		logInfo(TAG, "Creating exoplayer instance")
		ExoPlayer.Builder(context)
			.setSeekBackIncrementMs(10.seconds.inWholeMilliseconds)
			.setSeekForwardIncrementMs(10.seconds.inWholeMilliseconds)
			.build().apply {
				repeatMode = Player.REPEAT_MODE_ALL
				playWhenReady = false
				// playerListener is declared further down, which works only because this lazy
				// block runs after construction has finished.
				addListener(playerListener)
			}
	}

	private val _state = MutableStateFlow(State(null, false, false))
	val state = _state.asStateFlow()

	/**
	 * Null when there is no video or when the position or duration is not yet known.
	 */
	internal val _progressState = MutableStateFlow<ProgressState?>(null)
	val progressState = _progressState.asStateFlow()

	private var progressJob: Job? = null

	private val playerListener = object : Player.Listener {
		override fun onIsPlayingChanged(isPlaying: Boolean) {
			_state.update { it.copy(isPlaying = isPlaying) }
		}

		override fun onVolumeChanged(volume: Float) {
			_state.update { it.copy(isMuted = volume == 0f) }
		}

		override fun onPositionDiscontinuity(
			oldPosition: Player.PositionInfo,
			newPosition: Player.PositionInfo,
			reason: Int
		) {
			// Refreshes progress after a seek or loop, so observers see the jump even while paused
			// and not polling.
			_progressState.value = readProgressState()
			// The player repeats the item, so an automatic transition means another loop
			if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
				_state.update { state ->
					state.copy(
						video = state.video?.copy(
							loopCount = state.video.loopCount + 1
						)
					)
				}
			}
		}

		override fun onPlayerError(error: PlaybackException) {
			logWarn(TAG, "Playback error", error)
		}

		override fun onVideoSizeChanged(videoSize: VideoSize) {
			logDebug(TAG, "New video size H:${videoSize.height} W:${videoSize.width}")
			// A zero dimension means the size is unknown and yields null; a 1920x1080 video gives
			// the ratio 1920/1080.
			val newAspectRatio = if (videoSize.width > 0 && videoSize.height > 0) {
				Rational(videoSize.width, videoSize.height)
			} else null
			_state.update { state ->
				state.copy(video = state.video?.copy(aspectRatio = newAspectRatio))
			}
		}

		override fun onTimelineChanged(timeline: Timeline, reason: Int) {
			if (timeline.isEmpty) return
			// Only window 0 is read because a single media item is set; an unknown duration is
			// negative and is skipped.
			timeline.getWindow(0, Timeline.Window()).durationMs.let { durationMs ->
				if (durationMs > 0) {
					logInfo(TAG, "Timeline changed - duration: ${durationMs.milliseconds}")
					_state.update { state ->
						state.copy(
							video = state.video?.copy(
								totalDuration = exoPlayer.duration.milliseconds
							)
						)
					}
				}
			}
		}
	}

	fun isBuffering() = exoPlayer.playbackState == Player.STATE_BUFFERING


	fun load(videoUri: Uri, videoId: UUID, startPositionMs: Long) {
		// For the same URI the prepared media and running progress job are kept; only id and
		// loopCount reset, while aspect ratio and duration stay.
		if (state.value.video?.uri == videoUri) {
			logInfo(TAG, "Video already loaded")
			onMain {
				pause()
				exoPlayer.seekTo(startPositionMs)
			}
			_state.update { state ->
				state.copy(video = state.video?.copy(id = videoId, loopCount = 0))
			}
			return
		}
		logInfo(TAG, "Loading video $videoId")
		onMain {
			// unload cancels the previous progress job and clears state before the new item is
			// set.
			unload()
			// Every newly loaded video starts muted.
			mute()
			exoPlayer.setMediaItem(MediaItem.fromUri(videoUri))
			if (startPositionMs > 0) {
				exoPlayer.seekTo(startPositionMs)
			}
			exoPlayer.prepare()
		}
		_state.update { it.copy(video = State.Video(videoUri, videoId, null, 0, null)) }
		// The job lives in the activity's lifecycle scope, so it also ends when that lifecycle is
		// destroyed.
		progressJob = (context as LifecycleOwner).lifecycleScope.launch {
			performProgressUpdates()
		}
	}

	// Polls the progress while playing; a single update is made whenever playback stops
	private suspend fun performProgressUpdates(): Nothing {
		withContext(Dispatchers.Main) {
			// Keying on video and isPlaying ignores mute changes; collectLatest cancels the
			// running loop on each change, so playing polls every 100 ms and paused runs the body
			// once.
			state.distinctUntilChangedBy { it.video to it.isPlaying }
				.map { it.isPlaying }
				.collectLatest { isPlaying ->
					do {
						_progressState.value = readProgressState()
						delay(100)
					} while (isPlaying)
				}
		}
		// A StateFlow collection never completes, so this is reached only if that changes; the
		// Nothing return type records it.
		error("collection should never end")
	}

	internal fun readProgressState(): ProgressState? = onMain {
		// Negative values, which the player reports when unknown, become null, and both must be
		// known to build a ProgressState.
		val currentPosition = exoPlayer.currentPosition.milliseconds.takeIf { it >= Duration.ZERO }
		val totalDuration = exoPlayer.duration.milliseconds.takeIf { it >= Duration.ZERO }
		if (currentPosition == null || totalDuration == null) null
		else ProgressState(position = currentPosition, duration = totalDuration)
	}

	fun unload() {
		logInfo(TAG, "Unloading video")
		progressJob?.cancel("Unloading video")
		_progressState.value = null
		_state.update { state -> state.copy(video = null) }
		onMain {
			exoPlayer.stop()
			exoPlayer.clearMediaItems()
		}
	}

	fun destroy() {
		// The nested onMain calls inside unload run directly, since this block is already on the
		// main thread.
		onMain {
			unload()
			exoPlayer.release()
		}
		logInfo(TAG, "Destroyed")
	}


	override fun play() {
		onMain {
			exoPlayer.play()
		}
		logDebug(TAG, "Play")
	}

	override fun pause() {
		onMain {
			exoPlayer.pause()
		}
		logDebug(TAG, "Pause")
	}

	override fun rewind() {
		onMain {
			exoPlayer.seekBack()
		}
		logDebug(TAG, "Rewind")
	}

	override fun forward() {
		onMain {
			exoPlayer.seekForward()
		}
		logDebug(TAG, "Forward")
	}

	override suspend fun seek(target: Duration) {
		onMain {
			exoPlayer.seekTo(target.inWholeMilliseconds)
		}
	}

	override fun mute() {
		onMain {
			// Volume 0 triggers onVolumeChanged, which sets isMuted in the state.
			exoPlayer.volume = 0f
		}
		logDebug(TAG, "Mute")
	}

	override fun unmute() {
		onMain {
			exoPlayer.volume = 1f
		}
		logDebug(TAG, "Unmute")
	}
}
