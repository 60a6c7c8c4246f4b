package com.alnevel.player.model

/**
 * The desired baseline behaviour for the "Previous" button.
 */
enum class PreviousButtonOutcome {
    /**
     * Skips back to the previous track in queue.
     */
    SKIP_BACK,

    /**
     * Always scrubs to the beginning of the track.
     */
    SCRUB_TO_START,
}
