/*
 * Shows a rich genre header on a fixed custom background colour instead of the default, not
 * playing, with a play button that does nothing.
 */
package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.alnevel.player.ui.NOOP

internal object RichHeaderGenreBackgroundColorPreview {
    @Composable
    operator fun invoke() {
        PageHeaderRich(title = "Hip Hop", overline = "Genre", backgroundColor = Color(0xFFBB76FF), playButton = CoverPlayButtonData(isPlaying = false, onClick = { NOOP() }))
    }
}
