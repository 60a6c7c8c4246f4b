package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.alnevel.player.ui.NOOP

internal object HeaderLambda14 {
    @Composable
    operator fun invoke() {
        // Same genre header, now with a gradient tint and a round cover.
        PageHeaderRich(title = "Hip Hop", genre = "Genre", gradientTint = Color(0xFFBB76FF), isCoverRound = true, coverPlayButton = CoverPlayButtonData(showPlayIcon = false) { NOOP() })
    }
}
