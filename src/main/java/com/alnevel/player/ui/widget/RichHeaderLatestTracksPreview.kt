/*
 * Renders a sample rich page header with no overline, adding 16 dp of top padding to its text
 * container, plus a paused play button.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.alnevel.player.ui.NOOP

internal object RichHeaderLatestTracksPreview {
    @Composable
    operator fun invoke() {
        PageHeaderRich(title = "Latest tracks", textContainerPadding = PaddingValues(top = 16.dp), playButton = CoverPlayButtonData(isPlaying = false, onClick = { NOOP() }))
    }
}
