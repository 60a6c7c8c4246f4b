/*
 * Holds a current position together with a total duration.
 */
package com.alnevel.player.videoplayer

import kotlin.time.Duration

data class ProgressState(
    val position: Duration,
    val duration: Duration,
)
