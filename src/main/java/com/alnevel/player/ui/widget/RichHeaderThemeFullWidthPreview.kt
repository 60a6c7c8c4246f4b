package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import com.alnevel.player.ui.NOOP

/**
 * Rich header preview: theme with subtitle and a full-width image.
 *
 * Uses FullWidth layout so the image spans the whole header width.
 */
@Composable
internal fun RichHeaderThemeFullWidthPreview() {
    // The play button is hidden, so ::NOOP is its handler. Actions reuse the singleton `lambda-31`
    // instead of an inline lambda.
    PageHeaderRich(
        title = "Ads, Promos & Trailers",
        overline = "Theme",
        subtitle = "Curated playlists for Ads Promos & Trailers",
        playButton = CoverPlayButtonData(isPlaying = false, onClick = ::NOOP),
        imageLayout = HeaderImageLayout.FullWidth,
        imageContent = { RichHeaderThemeFullWidthImage(this) }
    )
}
