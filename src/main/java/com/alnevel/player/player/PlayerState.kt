/*
 * Models what the player is doing as either Initial, where every property is null or false, or
 * Active, which holds a Playback value, an error flag, a queue and an index into it. Active works
 * out the current track, next track and playing flags from those fields on each read instead of
 * storing them. Its init block rejects an empty queue or an out-of-range index, so code that reads
 * currentTrack can index the queue directly. toString reports the queue's size and tracking name
 * rather than printing every track.
 */
package com.alnevel.player.player

import androidx.compose.runtime.Stable
import com.alnevel.player.analytics.trackingName
import com.alnevel.player.model.Queue
import com.alnevel.player.model.Track

@Stable
sealed interface PlayerState {

    /**
     * Null only in Initial; Active narrows this and the index to non-null types.
     */
    val queue: Queue<*, *>?
    val currentTrackIndex: Int?
    val currentTrack: Track?
    val nextTrack: Track?
    val hasError: Boolean
    val isPlaying: Boolean
    val isPausedBecauseOfTempFocusLoss: Boolean
    val isActive: Boolean

    object Initial : PlayerState {
        override val queue: Queue<*, *>? = null
        override val currentTrackIndex: Int? = null
        override val currentTrack: Track? = null
        override val nextTrack: Track? = null
        override val hasError: Boolean = false
        override val isPlaying: Boolean = false
        override val isPausedBecauseOfTempFocusLoss: Boolean = false
        override val isActive: Boolean = false
    }

    data class Active(
        val playback: Playback,
        override val hasError: Boolean,
        override val queue: Queue<*, *>,
        override val currentTrackIndex: Int,
    ) : PlayerState {
        /**
         * Reads the queue without a bounds check, relying on init having confirmed that
         * currentTrackIndex is in queue.indices.
         */
        override val currentTrack: Track
            get() = queue[currentTrackIndex]

        /**
         * Null when the current track is last, for example index 2 in a queue of size 3 looks up
         * 3.
         */
        override val nextTrack: Track?
            get() = queue.getOrNull(currentTrackIndex + 1)

        override val isPlaying: Boolean
            get() = playback is Playback.Playing

        /**
         * Any playback other than Paused fails the safe cast and falls through to false.
         */
        override val isPausedBecauseOfTempFocusLoss: Boolean
            get() = (playback as? Playback.Paused)?.tempFocusLoss ?: false

        override val isActive: Boolean
            get() = true

        /**
         * The emptiness check runs first, so an empty queue fails with its own message before the
         * range check.
         */
        init {
            require(queue.isNotEmpty()) { "queue may not be empty" }

            // For example, index 3 with a queue of size 3 throws here, and the message carries
            // both numbers.
            if (currentTrackIndex !in queue.indices) {
                throw IllegalArgumentException(
                    "currentTrackIndex ($currentTrackIndex) is out of range of queue (size=${queue.size})",
                )
            }
        }

        override fun toString(): String =
            "Active(" +
                "playback=$playback, " +
                "hasError=$hasError, " +
                "queueSize=${queue.size}, " +
                "trackingName='${queue.context.trackingName}', " +
                "currentTrackIndex=$currentTrackIndex, " +
                "currentTrack=$currentTrack, " +
                "nextTrack=$nextTrack" +
            ")"
    }
}
