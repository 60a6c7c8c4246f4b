package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import com.alnevel.player.ui.NOOP

internal object RichHeaderMoodCoverPreview {
    @Composable
    operator fun invoke() {
        // Cover slot calls RichHeaderMoodCoverImage, which needs the BoxScope the cover lambda receives.
        PageHeaderRich(title = "Angry", overline = "Mood", playButton = CoverPlayButtonData(isPlaying = false, onClick = { NOOP() }), imageContent = { with(RichHeaderMoodCoverImage) { invoke() } })
    }
}
