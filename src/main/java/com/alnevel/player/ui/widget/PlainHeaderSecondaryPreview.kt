/*
 * Shows a PageHeader with sample text in its SECONDARY style.
 */
package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable

internal object PlainHeaderSecondaryPreview {
    @Composable
    operator fun invoke() {
        PageHeader(text = "Header", pageHeaderType = PageHeaderType.SECONDARY)
    }
}
