/*
 * Shows a rich page header with a sample title and track count, not playing, whose play button
 * does nothing.
 */
package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import com.alnevel.player.ui.NOOP

internal object RichHeaderAllTracksPreview {
    @Composable
    operator fun invoke() {
        PageHeaderRich(title = "All tracks", subtitle = "1234 tracks", playButton = CoverPlayButtonData(isPlaying = false, onClick = { NOOP() }))
    }
}
