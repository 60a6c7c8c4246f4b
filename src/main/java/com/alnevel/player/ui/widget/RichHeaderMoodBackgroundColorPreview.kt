package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.alnevel.player.ui.NOOP

internal object RichHeaderMoodBackgroundColorPreview {
    @Composable
    operator fun invoke() {
        // Round tinted cover whose image comes from RichHeaderMoodBackgroundColorImage, run in the cover slot's
        // BoxScope.
        PageHeaderRich(title = "Angry", overline = "Mood", backgroundColor = Color(0xFFFF6138), playButton = CoverPlayButtonData(isPlaying = false, onClick = { NOOP() }), imageContent = { with(RichHeaderMoodBackgroundColorImage) { invoke() } })
    }
}
