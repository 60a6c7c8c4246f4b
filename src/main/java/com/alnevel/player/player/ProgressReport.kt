/*
 * Wraps a progress reading as either Invalid, which carries no ProgressState, or Valid, which
 * always carries one.
 */
package com.alnevel.player.player

import androidx.compose.runtime.Stable

@Stable
internal sealed interface ProgressReport {

    val progressState: ProgressState?

    object Invalid : ProgressReport {
        override val progressState: ProgressState?
            get() = null
    }

    data class Valid(override val progressState: ProgressState) : ProgressReport
}
