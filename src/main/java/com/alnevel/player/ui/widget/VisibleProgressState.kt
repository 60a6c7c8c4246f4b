package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.alnevel.player.player.ProgressState
import kotlinx.coroutines.delay

/**
 * Little utility to remember and perhaps keep reporting progress of current track as actual progress might not be known right away in case of seeking
 */
class VisibleProgressState(
    initialProgress: ProgressState.Known,
    private val gestureProgressLingerMillis: Long,
    private val onUpdateProgress: (oldProgressMillis: Int, newProgressMillis: Int) -> Unit,
) {
    var actualProgress by mutableStateOf(initialProgress)

    /**
     * Example: 0.25 of a 200000 ms track gives 50000 ms; percentages outside 0..1 clamp to 0 or
     * the duration.
     */
    private val gestureProgressMillis: Int
        get() = (lastGesturePercentage * actualProgress.durationMillis)
            .toInt()
            .coerceIn(0..actualProgress.durationMillis)

    var isDragging by mutableStateOf(false)
    var lastGesturePercentage by mutableStateOf(0f)

    /**
     * Mostly needed to keep showing dragged progress for a while
     */
    private var shouldLingerAtGestureProgress by mutableStateOf(false)

    val visibleProgress: ProgressState.Known
        get() = when {
            // Do not show intermediate steps
            // Lingering on at least one more frame to remove unnecessary flickering when gesture ends
            isDragging || shouldLingerAtGestureProgress -> {
                // Only the position is swapped for the gesture one; duration and other fields stay
                // from actualProgress.
                actualProgress.copy(progressMillis = gestureProgressMillis)
            }
            else -> actualProgress
        }


    fun onGestureCompleted() {
        // We have to linger at least a bit to avoid flickering, as the UI always prioritizes the "actualProgress"
        if (gestureProgressLingerMillis > 0) {
            shouldLingerAtGestureProgress = true
        }
        // Reported whether or not lingering is on.
        onUpdateProgress(actualProgress.progressMillis, gestureProgressMillis)
    }

    @Composable
    fun HandleLingering() {
        /*
        Stop lingering at the gesture progress once the linger delay has passed,
        so the actual progress is shown again. The delay restarts whenever the
        last gesture percentage changes.
         */
        if (shouldLingerAtGestureProgress) {
            // Keyed on the percentage, so a new gesture during the delay restarts the countdown.
            LaunchedEffect(lastGesturePercentage) {
                delay(gestureProgressLingerMillis)
                shouldLingerAtGestureProgress = false
            }
        }
    }

    override fun toString(): String =
        "VisibleProgressState(actualProgress=$actualProgress, isDragging=$isDragging, " +
            "lastGesturePercentage=$lastGesturePercentage, gestureProgressMillis=$gestureProgressMillis, " +
            "visibleProgress=$visibleProgress)"
}
