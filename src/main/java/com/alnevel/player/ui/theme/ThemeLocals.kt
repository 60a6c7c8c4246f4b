package com.alnevel.player.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import com.alnevel.player.ui.pds.theme.PdsColors

/** The colour tokens provided by [EpidemicTheme]; outside it the default palette. */
val LocalColors = staticCompositionLocalOf { PdsColors.DEFAULT }

/** The text styles provided by [EpidemicTheme]; outside it the default set. */
val LocalEpidemicTypography = staticCompositionLocalOf { EpidemicTypography.DEFAULT }
