/*
 * Renders the player's control buttons as one lazy list item, stretched to full width, with the
 * controls taken straight from the active view state.
 */
package com.alnevel.player.feature.player

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Lazy list item: player control buttons.
 */
internal class PlayerContentButtonsItem(
    private val state: PlayerViewModel.ViewState.Active,
) {
    @Composable
    fun LazyItemScope.Content() {
        PlayerButtons(
            modifier = Modifier.fillMaxWidth(),
            controls = state.controls,
        )
    }
}
