/*
 * Draws one theme row of a lazy list by looking up the theme at the given index and passing it to
 * ThemeRow.
 */
package com.alnevel.player.feature.browse

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ThemeItemContent(
    private val items: List<BrowseTheme>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Only vertical padding is used here, with no start inset as in the other browse rows.
        ThemeRow(
            Modifier.padding(vertical = 8.dp),
            item,
        )
    }
}
