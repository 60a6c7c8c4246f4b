package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import com.alnevel.player.ui.NOOP

internal object HeaderLambda16 {
    @Composable
    operator fun invoke() {
        // Cover slot calls HeaderLambda15, which needs the BoxScope the cover lambda receives.
        PageHeaderRich(title = "Angry", overline = "Mood", playButton = CoverPlayButtonData(isPlaying = false, onClick = { NOOP() }), imageContent = { with(HeaderLambda15) { invoke() } })
    }
}
