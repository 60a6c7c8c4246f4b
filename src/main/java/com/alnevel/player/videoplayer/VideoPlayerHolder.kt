/*
 * One process-wide holder owns the current VideoPlayer and republishes its state and progress
 * through its own StateFlows. set swaps in a new player and reloads the video held in the current
 * state. It then starts three coroutines in the injected scope: one mirrors state, one mirrors
 * progress and one applies seeks. Control calls forward to the player and do nothing while none is
 * set. Users count references, and five seconds after the count settles at zero the player is
 * unloaded but kept.
 */
package com.alnevel.player.videoplayer

import android.net.Uri
import com.alnevel.player.app.Global
import androidx.media3.exoplayer.ExoPlayer
import com.alnevel.player.util.logDebug
import com.alnevel.player.util.logInfo
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "VideoPlayerHolder"

/**
 * Singleton holder for the shared VideoPlayer instance.
 * Exposes the player's state flows and forwards playback controls to it.
 */
@Singleton
class VideoPlayerHolder @Inject constructor(@Global private val coroutineScope: CoroutineScope) : VideoPlayerControls {
    /**
     * Nothing clamps the counter, so unmatched decrements make it negative. Only exactly zero
     * triggers an unload.
     */
    private val referenceCounter: MutableStateFlow<Int> = MutableStateFlow(0)

    private var videoPlayer: VideoPlayer? = null
    private var progressJob: Job? = null
    private var stateJob: Job? = null
    private var seekJob: Job? = null

    private val _state = MutableStateFlow(State(isFloatingVideoPlayer = false, videoPlayerState = null))
    val state: StateFlow<State> = _state.asStateFlow()

    private val _progressState = MutableStateFlow<ProgressState?>(null)
    val progressState: StateFlow<ProgressState?> = _progressState.asStateFlow()

    /**
     * Thirty buffered slots with DROP_OLDEST mean emit never suspends; when the buffer is full,
     * older targets are discarded.
     */
    private val desiredPosition = MutableSharedFlow<Duration>(extraBufferCapacity = 30, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        // Unload the player once no user has held a reference for 5 seconds
        coroutineScope.launch {
            // collectLatest cancels the pending delay whenever the count changes. So 1→0→1 within
            // five seconds never unloads.
            referenceCounter.collectLatest {
                logInfo(TAG, "referenceCounter=$it")
                delay(5000)
                if (it == 0) {
                    logInfo(TAG, "VideoPlayerHolder unload due to referenceCount 0")
                    unload()
                }
            }
        }
    }

    fun incrementUsageReferenceCounter() {
        referenceCounter.update { it + 1 }
    }

    fun decrementUsageReferenceCounter() {
        referenceCounter.update { it - 1 }
    }

    fun set(videoPlayer: VideoPlayer) {
        // destroy cancels the old jobs, releases the old player and clears progress. It leaves
        // _state as it is, so the last video can be reloaded below.
        destroy()

        logDebug(TAG, "Setting video player")
        progressJob?.cancel()
        stateJob?.cancel()
        seekJob?.cancel()

        this.videoPlayer?.destroy()
        this.videoPlayer = videoPlayer

        // The new player reloads the previous video from position 0 and keeps the same floating
        // flag.
        state.value.videoPlayerState?.video?.uri?.let { videoUri ->
            load(videoUri, state.value.videoPlayerState!!.video!!.id, state.value.isFloatingVideoPlayer)
        }

        // Each player state replaces videoPlayerState while keeping isFloatingVideoPlayer.
        stateJob = coroutineScope.launch {
            videoPlayer.state.collect { videoPlayerState ->
                _state.update { it.copy(videoPlayerState = videoPlayerState) }
            }
        }

        progressJob = coroutineScope.launch {
            videoPlayer.progressState.collect {
                _progressState.value = it
            }
        }

        // Seeks run on the main thread. conflate keeps only the newest target while a seek is
        // waiting, so rapid scrubbing applies the latest position next.
        seekJob = coroutineScope.launch {
            withContext(Dispatchers.Main) {
                desiredPosition
                    .conflate()
                    .collect {
                        videoPlayer.seek(it)
                        // Polling every 25 ms holds the next seek back until the current one
                        // finishes buffering.
                        while (videoPlayer.isBuffering()) {
                            delay(25)
                        }
                    }
            }
        }
    }

    fun destroy() {
        logDebug(TAG, "Destroying video player and resetting state")
        progressJob?.cancel()
        stateJob?.cancel()
        seekJob?.cancel()
        videoPlayer?.destroy()
        _progressState.value = null
        videoPlayer = null
    }

    fun unload() {
        // Unlike destroy, this keeps the player object and its collecting jobs.
        videoPlayer?.unload()
    }

    /**
     * The floating flag is stored even when no player is set. The load itself is skipped in that
     * case.
     */
    fun load(videoUri: Uri, videoId: UUID, isFloatingVideoPlayer: Boolean, startPositionMs: Long = 0L) {
        _state.update { it.copy(isFloatingVideoPlayer = isFloatingVideoPlayer) }
        videoPlayer?.load(videoUri, videoId, startPositionMs)
    }

    fun requireExoPlayer(): ExoPlayer {
        // Throws IllegalArgumentException when no player is set or its exoPlayer is null.
        return requireNotNull(videoPlayer?.exoPlayer)
    }

    override fun play() {
        videoPlayer?.play()
    }

    override fun pause() {
        videoPlayer?.pause()
    }

    override fun mute() {
        videoPlayer?.mute()
    }

    override fun unmute() {
        videoPlayer?.unmute()
    }

    override fun rewind() {
        videoPlayer?.rewind()
    }

    override fun forward() {
        videoPlayer?.forward()
    }

    override suspend fun seek(target: Duration) {
        // This returns without waiting for the seek itself. With no collector, meaning no player
        // has been set, the shared flow drops the target.
        desiredPosition.emit(target)
    }

    data class State(
        val isFloatingVideoPlayer: Boolean,
        val videoPlayerState: VideoPlayer.State?
    )
}
