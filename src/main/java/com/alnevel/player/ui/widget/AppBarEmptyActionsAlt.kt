package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable

/**
 * Same empty body as AppBarEmptyActions; colors is taken only to fit the type.
 */
internal object AppBarEmptyActionsAlt {
    val lambda: @Composable RowScope.(colors: ButtonColors) -> Unit = {colors -> }
}
