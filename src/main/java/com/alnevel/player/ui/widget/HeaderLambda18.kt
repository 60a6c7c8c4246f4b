package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.alnevel.player.ui.NOOP

internal object HeaderLambda18 {
    @Composable
    operator fun invoke() {
        // Round tinted cover whose image comes from HeaderLambda17, run in the cover slot's
        // BoxScope.
        PageHeaderRich(title = "Angry", overline = "Mood", backgroundColor = Color(0xFFFF6138), playButton = CoverPlayButtonData(isPlaying = false, onClick = { NOOP() }), imageContent = { with(HeaderLambda17) { invoke() } })
    }
}
