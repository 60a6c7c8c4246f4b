/*
 * Renders the current track's text as a lazy list item that fills the width and is inset 32 dp on
 * each side.
 */
package com.alnevel.player.feature.player

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Lazy list item: text of the current track.
 */
internal class PlayerContentTrackItem(
    private val state: PlayerViewModel.ViewState.Active,
) {
    @Composable
    fun LazyItemScope.Content() {
        TrackText(
            data = state.currentTrack,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
        )
    }
}
