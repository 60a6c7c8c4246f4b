/*
 * Provides a suspend helper on AudioPlayer that waits for the playback state flow to emit READY,
 * checks the caller's condition at that moment, and then runs the task; a timeout or a failed
 * condition only logs.
 */
package com.alnevel.player.player

import com.alnevel.player.util.logDebug
import com.alnevel.player.util.logWarn
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

const val TAG = "PlayerUseCases"

/**
 * Waits until the player reports [PlaybackState.READY], then runs [task] if [condition] holds.
 * Gives up after [timeout].
 */
internal suspend fun AudioPlayer.whenReady(
    condition: () -> Boolean = { true },
    timeout: Duration = 1000.milliseconds, task: () -> Unit,
) {
    // The block yields Unit in both branches, so null here means only that the timeout elapsed.
    withTimeoutOrNull(timeout) {
        playbackState.first { it == PlaybackState.READY }
        if (condition()) {
            task()
        } else {
            TAG.logDebug("Condition not met, will not perform task")
        }
    } ?: run {
        TAG.logWarn("Timed out waiting for player to reach ready state, will not perform task")
    }
}
