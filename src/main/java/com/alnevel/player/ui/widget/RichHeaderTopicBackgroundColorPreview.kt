package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.alnevel.player.ui.NOOP

/**
 * Rich header preview: topic with subtitle, header color and gradient, no image.
 */
@Composable
internal fun RichHeaderTopicBackgroundColorPreview() {
    // The leading FF alpha makes the colour opaque. No actions argument is passed, so that
    // parameter keeps its default.
    PageHeaderRich(
        title = "#happy",
        overline = "Topic",
        subtitle = "Music recommendations based on YouTube videos about this topic",
        backgroundColor = Color(0xFF9793A5),
        playButton = CoverPlayButtonData(isPlaying = false, onClick = ::NOOP)
    )
}
