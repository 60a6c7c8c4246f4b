/*
 * Gathers theme values in one place: colors and typography come from composition locals and shapes
 * from MaterialTheme, so those getters work only inside composition and return the nearest
 * provided value.
 */
package com.alnevel.player.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.alnevel.player.ui.pds.theme.PdsColors

/** Accessors for the current theme values. */
object EpidemicTheme {
    val colors: PdsColors
        @Composable get() = LocalColors.current
    val typography: EpidemicTypography
        @Composable get() = LocalEpidemicTypography.current
    val shapes: Shapes
        @Composable get() = MaterialTheme.shapes
    /**
     * Unlike the getters above, this is a plain value, so it can be read outside composition.
     */
    val dimens = Dimens

    /** Fixed sizes shared by several screens. */
    object Dimens {
        val cornerRadiusThin = 4.dp
        val cornerRadiusThick = 8.dp
    }
}
