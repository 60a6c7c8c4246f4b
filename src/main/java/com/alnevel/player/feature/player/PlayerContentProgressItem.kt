/*
 * Renders the playback progress item: the seek callback and waveform come from the active view
 * state, while the position arrives separately through a progress StateFlow.
 */
package com.alnevel.player.feature.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.alnevel.player.player.ProgressState
import kotlinx.coroutines.flow.StateFlow

/**
 * Lazy list item: playback progress with seeking and waveform.
 */
internal class PlayerContentProgressItem(
    private val state: PlayerViewModel.ViewState.Active,
    private val progressFlow: StateFlow<ProgressState>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The StateFlow itself is handed on, not a snapshot of its value; this item never collects
        // it.
        Progress(
            onSeek = state.onSeek,
            progressFlow = progressFlow,
            data = state.waveform,
        )
    }
}
