package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/**
 * Horizontal 16dp, vertical 12dp, shared so banner content lines up.
 */
object BannerDefaults {
    /** Shared content padding for banner content. */
    val contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
}
