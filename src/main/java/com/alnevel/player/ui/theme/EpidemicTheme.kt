package com.alnevel.player.ui.theme

import androidx.compose.runtime.Composable
import com.alnevel.player.ui.pds.theme.PdsColors

/** Accessors for the current theme values. */
object EpidemicTheme {
    val colors: PdsColors
        /**
         * Reads the nearest provided value, so only usable inside composition.
         */
        @Composable get() = LocalColors.current
    val typography: EpidemicTypography
        @Composable get() = LocalEpidemicTypography.current
}
