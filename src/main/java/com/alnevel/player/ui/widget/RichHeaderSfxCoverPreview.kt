package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import com.alnevel.player.ui.NOOP

/**
 * Rich header preview: sound effects with cover art and a cover play button.
 */
@Composable
internal fun RichHeaderSfxCoverPreview() {
    // The cover play button is hidden, so ::NOOP serves as its click handler.
    PageHeaderRich(
        title = "Insects",
        overline = "Sound effects",
        playButton = CoverPlayButtonData(isPlaying = false, onClick = ::NOOP),
        imageContent = { RichHeaderSfxCoverImage(this) }
    )
}
