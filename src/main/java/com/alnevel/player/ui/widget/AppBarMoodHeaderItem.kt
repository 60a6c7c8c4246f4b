package com.alnevel.player.ui.widget

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.alnevel.player.ui.NOOP

internal object AppBarMoodHeaderItem {
    /**
     * Color is ARGB, so the leading FF makes it fully opaque; the image slot reuses
     * AppBarMoodHeaderCoverImage.lambda.
     */
    val lambda: @Composable LazyItemScope.() -> Unit = {
        PageHeaderRich(
            title = "Angry",
            overline = "Mood",
            subtitle = "Run in interactive mode to see scroll effects!",
            backgroundColor = Color(0xFFFF6138),
            playButton = CoverPlayButtonData(isPlaying = false, onClick = ::NOOP),
            imageContent = AppBarMoodHeaderCoverImage.lambda,
        )
    }
}
