package com.alnevel.player.ui.theme

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.alnevel.player.ui.pds.theme.PdsColors
import com.alnevel.player.ui.pds.theme.toMaterial
import com.alnevel.player.ui.pds.theme.toTextSelection

/**
 * The app has one, dark, palette; the same colours and type scale are handed to Material so its
 * components match.
 */
@Composable
fun EpidemicTheme(content: @Composable () -> Unit) {
    val colors = PdsColors.DEFAULT
    val typography = EpidemicTypography.DEFAULT
    CompositionLocalProvider(
        LocalColors provides colors,
        LocalEpidemicTypography provides typography,
    ) {
        MaterialTheme(colors = colors.toMaterial(), typography = typography.toMaterial()) {
            // Provided inside MaterialTheme, which would otherwise set its own selection colours.
            CompositionLocalProvider(LocalTextSelectionColors provides colors.toTextSelection(), content = content)
        }
    }
}
