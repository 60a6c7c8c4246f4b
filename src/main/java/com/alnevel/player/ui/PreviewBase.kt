package com.alnevel.player.ui

import android.content.Context
import android.content.res.Configuration
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.ui.theme.EpidemicTheme

/**
 * Callback that does nothing, passed as `::NOOP` wherever a preview or a default needs a handler
 * of any arity.
 */
@Suppress("UNUSED_PARAMETER")
fun NOOP(vararg args: Any?) = Unit

/**
 * Wraps preview content in the app theme on the base background. The app has a single dark
 * palette, so [isDarkMode] only tells the preview's night mode apart.
 */
@Composable
fun PreviewBase(isDarkMode: Boolean = true, content: @Composable () -> Unit) {
    EpidemicTheme {
        Surface(color = EpidemicTheme.colors.backgroundBase, content = content)
    }
}

@Preview(name = "Day", uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true)
annotation class DayModePreview

@Preview(name = "Portrait", device = Devices.PIXEL_4, showSystemUi = true)
annotation class DevicePreviewPortrait

@Preview(name = "Component", showBackground = true)
@Preview(name = "Component, large font", showBackground = true, fontScale = 1.5f)
annotation class PreviewComponents

@Preview(name = "Default", showBackground = true)
@Preview(name = "Large font", showBackground = true, fontScale = 1.5f)
@Preview(name = "Right to left", showBackground = true, locale = "ar")
annotation class PreviewLayoutVariants

@Suppress("UNUSED_PARAMETER")
fun previewCoverArtUrls(context: Context): CoverArtUrls = CoverArtUrls(
    ImageUrl("https://images.example/covers/cover-128.jpg"),
    ImageUrl("https://images.example/covers/cover-300.jpg"),
    ImageUrl("https://images.example/covers/cover-600.jpg"),
    ImageUrl("https://images.example/covers/cover-1200.jpg"),
)

@Suppress("UNUSED_PARAMETER")
fun previewTrackTitle(context: Context): String = "Track title"

@Suppress("UNUSED_PARAMETER")
fun previewTrackArtists(context: Context, isRemix: Boolean): String =
    if (isRemix) "Artist1, Artist2 (Remix)" else "Artist1, Artist2"
