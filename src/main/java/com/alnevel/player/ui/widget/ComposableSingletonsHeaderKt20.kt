package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import com.alnevel.player.ui.NOOP

/**
 * Rich header preview: sound effects with cover art and a cover play button.
 */
@Composable
internal fun `ComposableSingletonsHeaderKt$lambda-20$1`() {
    // The cover play button is hidden, so ::NOOP serves as its click handler.
    PageHeaderRich(
        title = "Insects",
        overline = "Sound effects",
        playButton = CoverPlayButtonData(isPlaying = false, onClick = ::NOOP),
        imageContent = { `ComposableSingletonsHeaderKt$lambda-2$1`(this) }
    )
}
