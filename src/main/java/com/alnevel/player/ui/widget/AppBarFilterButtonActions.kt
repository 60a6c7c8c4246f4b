/*
 * Supplies app bar actions made of three filter buttons. Each is marked as having active filters,
 * uses the slot's button colours and does nothing when clicked.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import com.alnevel.player.ui.NOOP

internal object AppBarFilterButtonActions {
    val lambda:  @Composable RowScope.(colors: ButtonColors) -> Unit  = {colors ->
        FloatingFilterButton(hasActiveFilters = true, onClick = ::NOOP, colors = colors)
        FloatingFilterButton(hasActiveFilters = true, onClick = ::NOOP, colors = colors)
        FloatingFilterButton(hasActiveFilters = true, onClick = ::NOOP, colors = colors)
    }
}
