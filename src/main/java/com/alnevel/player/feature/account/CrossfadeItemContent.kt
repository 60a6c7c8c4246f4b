/*
 * Composable slot content that draws the crossfade row from the state's crossfade value text,
 * ignoring the BoxScope argument.
 */
package com.alnevel.player.feature.account

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal class CrossfadeItemContent(
    private val state: AccountViewModel.ViewState,
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxScope) {
        CrossfadeRow(state.crossfadeValueText)

    }
}
