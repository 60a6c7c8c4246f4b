package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import com.alnevel.player.ui.NOOP

/**
 * Rich header preview: artist with subtitle and a full-width image.
 *
 * Uses FullWidth layout so the image spans the whole header width.
 */
@Composable
internal fun RichHeaderArtistFullWidthPreview() {
    // The play button is hidden, so ::NOOP is its handler. Actions reuse the singleton `lambda-33`
    // instead of an inline lambda.
    PageHeaderRich(
        title = "Snake City",
        overline = "Artist",
        subtitle = "Dreamy, Laid Back, RnB, Soul",
        playButton = CoverPlayButtonData(isPlaying = false, onClick = ::NOOP),
        imageLayout = HeaderImageLayout.FullWidth,
        imageContent = { RichHeaderArtistFullWidthImage(this) }
    )
}
