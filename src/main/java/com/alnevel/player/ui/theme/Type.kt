/*
 * Declares the app's bundled font families and converts EpidemicTypography into a Material
 * Typography, so Material components pick up the same text styles. The conversion fills every
 * Material slot from an existing style, reusing a few styles for several slots. A preview shows
 * most styles rendered inside EpidemicTheme, and values() exposes all fifteen styles by property
 * name for lookup or iteration.
 */
package com.alnevel.player.ui.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.alnevel.player.R

/**
 * Only a Medium face is provided, so text that asks this family for another weight is drawn with
 * the nearest weight Compose can match.
 */
internal val SebentaFamily = FontFamily(
    Font(R.font.sebenta_medium, FontWeight.Medium),
)

/**
 * Three weights are bundled: Normal, Medium and SemiBold.
 */
internal val InterFamily = FontFamily(
    Font(R.font.inter_normal, FontWeight.Normal),
    Font(R.font.inter_medium, FontWeight.Medium),
    Font(R.font.inter_semibold, FontWeight.SemiBold),
)

/**
 * EpidemicTypography has no h1 or h6, so h1 reuses h2 and h6 reuses h5, and button reuses
 * subtitlePrimary. The helper, button and badge styles have no Material slot and are not carried
 * over.
 */
internal fun EpidemicTypography.toMaterial(): androidx.compose.material.Typography =
    androidx.compose.material.Typography(
        h1 = h2,
        h2 = h2,
        h3 = h3,
        h4 = h4,
        h5 = h5,
        h6 = h5,
        subtitle1 = subtitlePrimary,
        subtitle2 = subtitleSecondary,
        body1 = bodyPrimary,
        body2 = bodySecondary,
        button = subtitlePrimary,
        caption = caption,
        overline = overline,
    )

@Preview
@Composable
private fun PreviewTypography() {
    // The styles are read from EpidemicTheme.typography inside the theme, so the preview shows the
    // theme's styles.
    EpidemicTheme {
        Column(Modifier.padding(16.dp)) {
            // helperSecondary, both button styles and badge are not shown here.
            Text("Heading 2", style = EpidemicTheme.typography.h2)
            Text("Heading 3", style = EpidemicTheme.typography.h3)
            Text("Heading 4", style = EpidemicTheme.typography.h4)
            Text("Heading 5", style = EpidemicTheme.typography.h5)
            Text("Subtitle Primary", style = EpidemicTheme.typography.subtitlePrimary)
            Text("Subtitle Secondary", style = EpidemicTheme.typography.subtitleSecondary)
            Text("Body Primary", style = EpidemicTheme.typography.bodyPrimary)
            Text("Body Secondary", style = EpidemicTheme.typography.bodySecondary)
            Text("Helper Primary", style = EpidemicTheme.typography.helperPrimary)
            Text("Overline", style = EpidemicTheme.typography.overline)
            Text("Caption", style = EpidemicTheme.typography.caption)
        }
    }
}

/**
 * Returns this typography's styles keyed by the corresponding property name.
 */
internal fun EpidemicTypography.values(): Map<String, TextStyle> = mapOf(
    "h2" to h2,
    "h3" to h3,
    "h4" to h4,
    "h5" to h5,
    "subtitlePrimary" to subtitlePrimary,
    "subtitleSecondary" to subtitleSecondary,
    "bodyPrimary" to bodyPrimary,
    "bodySecondary" to bodySecondary,
    "helperPrimary" to helperPrimary,
    "helperSecondary" to helperSecondary,
    "buttonPrimary" to buttonPrimary,
    "buttonSecondary" to buttonSecondary,
    "overline" to overline,
    "caption" to caption,
    "badge" to badge,
)
