/*
 * Composable slot content that passes the state's safelisting flag and subtitle text to
 * SafelistingRow. The BoxScope argument is unused.
 */
package com.alnevel.player.feature.account

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal class SafelistingItemContent(
    private val state: AccountViewModel.ViewState,
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxScope) {
        return SafelistingRow(
            state.safelistingEnabled,
            state.safelistingSubtitleText,
        )
    }
}
