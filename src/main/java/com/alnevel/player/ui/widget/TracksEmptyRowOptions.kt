/*
 * Accepts a RowScope but ignores it and emits nothing.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Composable
fun TracksEmptyRowOptions(rowScope: RowScope) {
    // Intentionally empty.

}
