/*
 * Describes playback progress as Unknown, where every value is null, or Known, which holds
 * progress and duration in milliseconds. Known's init checks that 0 <= progress <= duration, so
 * its derived ratio stays between 0.0 and 1.0.
 */
package com.alnevel.player.player

import androidx.compose.runtime.Stable

@Stable
sealed interface ProgressState {

    val progressMillis: Int?
    val durationMillis: Int?
    val ratio: Double?

    data object Unknown : ProgressState {
        override val durationMillis: Int?
            get() = null
        override val progressMillis: Int?
            get() = null
        override val ratio: Double?
            get() = null
    }

    @Stable
    data class Known(
        override val progressMillis: Int,
        override val durationMillis: Int,
    ) : ProgressState {
        /**
         * A zero duration returns 0.0 instead of dividing, and 30000 of 120000 gives 0.25.
         */
        override val ratio: Double
            get() = if (durationMillis == 0) 0.0 else progressMillis.toDouble() / durationMillis

        init {
            require(durationMillis >= 0) {
                "durationMillis ($durationMillis) must note be non-negative ($durationMillis)"
            }

            // Runs after the duration check, so a negative duration fails first, while progress
            // 1001 with duration 1000 fails here.
            require(progressMillis in 0..durationMillis) {
                "progressMillis ($progressMillis) must note be greater than and durationMillis ($durationMillis)"
            }
        }
    }
}
