package com.alnevel.player.feature.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.alnevel.player.ui.resolve

/**
 * Lazy list item: player header with the resolved track title.
 */
internal class PlayerContentHeaderItem(
    private val state: PlayerViewModel.ViewState.Active,
) {
    /**
     * Reads the state captured at construction, so a new state needs a new item instance.
     */
    @Composable
    fun LazyItemScope.Content() {
        PlayerHeader(
            modifier = Modifier,
            title = state.title.resolve(),
        )
    }
}
