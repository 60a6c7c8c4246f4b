package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.alnevel.player.ui.NOOP

/**
 * Rich header preview: sound effects with a header color, gradient and cover art.
 */
@Composable
internal fun RichHeaderSfxBackgroundColorPreview() {
    // The leading FF is full alpha, so the header colour is opaque. The play button is hidden, so
    // its handler is ::NOOP.
    PageHeaderRich(
        title = "Insects",
        overline = "Sound effects",
        backgroundColor = Color(0xFFFFDA40),
        playButton = CoverPlayButtonData(isPlaying = false, onClick = ::NOOP),
        imageContent = { RichHeaderSfxBackgroundColorImage(this) }
    )
}
