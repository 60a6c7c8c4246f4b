/*
 * Runs the attached phase of an ExoAudioPlayer. It launches the state, progress and, if enabled,
 * crossfade coroutines in the given scope. It then suspends watching the crossfade duration and
 * cancels that scope once the duration differs from the attached value. However the call ends, the
 * finally block abandons audio focus, releases both players and the cache, pauses the state,
 * resets progress, and unlocks attachedMutex last.
 */
package com.alnevel.player.player

import androidx.media3.datasource.cache.Cache
import com.alnevel.player.util.logDebug
import com.alnevel.player.util.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

internal suspend fun ExoAudioPlayer.runAttached(
    coroutineScope: CoroutineScope,
    enableCrossfade: Boolean,
    cache: Cache?,
    attachedCrossfadeDurationMillis: Long,
) {
    try {
        coroutineScope.launch { updatePlayerFromState() }
        coroutineScope.launch { triggerProgressUpdatesWhilePlaying() }
        coroutineScope.launch { updateProgressFromTriggers() }
        if (enableCrossfade) {
            coroutineScope.launch { doCrossfadePlayerSwap() }
            coroutineScope.launch { doCrossfadeVolumeChange() }
        }
        logDebug(TAG, "attached")
        // Cancel the attached scope as soon as the crossfade duration differs from the attached one
        crossfadeDurationMillisFlow.collect { latestCrossfadeDurationMillis ->
            if (latestCrossfadeDurationMillis != attachedCrossfadeDurationMillis) {
                coroutineScope.cancel("crossfadeDurationMillis changed to $latestCrossfadeDurationMillis")
            }
        }
        // The duration flow is not expected to complete, so reaching this line throws and still
        // runs the cleanup below.
        error("Collection of crossfade duration finished unexpectedly")
    } finally {
        logInfo(TAG, "detaching")

        abandonAudioFocus()

        // Release both players
        playerHolder.useBlocking { mainPlayer, nextPlayer ->
            nextPlayer?.release()
            mainPlayer.release()
        }
        playerHolder.clear()

        cache?.release()

        // updateAndGet returns the new paused state, which run then uses as this to derive
        // progress.
        _playerState.updateAndGet { playerState ->
            when (playerState) {
                PlayerState.Initial -> playerState
                is PlayerState.Active -> playerState.copy(playback = Playback.Paused(), false)
            }
        }.run {
            _progressState.update { progressState ->
                when (this) {
                    PlayerState.Initial -> ProgressState.Unknown
                    is PlayerState.Active -> {
                        val totalMilliseconds =
                            currentTrack.length.inWholeMilliseconds.toInt()
                        // Progress resets to zero, and the duration keeps the known value or falls
                        // back to the track length; a 3.5 s track gives 3500.
                        ProgressState.Known(
                            progressMillis = 0,
                            durationMillis = progressState.durationMillis
                                ?: totalMilliseconds,
                        )
                    }
                }
            }
        }

        audioManager = null

        // Mutex.unlock throws unless the lock was acquired with this same Unit owner.
        attachedMutex.unlock(Unit)
        logDebug(TAG, "detached")
    }
}
