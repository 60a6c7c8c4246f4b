/*
 * Renders a sample rich page header for a genre, with an overline and a paused play button.
 */
package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import com.alnevel.player.ui.NOOP

internal object RichHeaderGenrePreview {
    @Composable
    operator fun invoke() {
        PageHeaderRich(title = "Hip Hop", overline = "Genre", playButton = CoverPlayButtonData(isPlaying = false, onClick = { NOOP() }))
    }
}
