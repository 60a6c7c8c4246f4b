package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable

/**
 * Plain header preview of the tertiary type.
 */
@Composable
internal fun PlainHeaderTertiaryPreview() {
    // Only title and type are given, so every other parameter keeps its default.
    PageHeader(text = "Header", pageHeaderType = PageHeaderType.TERTIARY)
}
