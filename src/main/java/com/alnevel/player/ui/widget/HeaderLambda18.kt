package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.alnevel.player.ui.NOOP

internal object HeaderLambda18 {
    @Composable
    operator fun invoke() {
        // Round tinted cover whose image comes from HeaderLambda17, run in the cover slot's
        // BoxScope.
        PageHeaderRich(title = "Angry", genre = "Mood", gradientTint = Color(0xFFFF6138), isCoverRound = true, coverPlayButton = CoverPlayButtonData(showPlayIcon = false) { NOOP() }, cover = { with(HeaderLambda17) { invoke() } })
    }
}
