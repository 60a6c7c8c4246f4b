/*
 * Holds an app bar actions lambda that draws nothing and ignores colors.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable

internal object AppBarEmptyActions {
    val lambda: @Composable RowScope.(colors: ButtonColors) -> Unit = { colors ->}
}
