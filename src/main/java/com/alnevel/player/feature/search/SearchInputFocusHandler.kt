/*
 * Relays Compose focus changes of the search input, as FocusState values, to
 * onSearchInputFocusChanged on the legacy or the current view model; each handler holds only its
 * view model reference.
 */
package com.alnevel.player.feature.search

import androidx.compose.ui.focus.FocusState

private class LegacySearchInputFocusHandler(private val model: LegacySearchTrackViewModel) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        model.onSearchInputFocusChanged(focusState)
    }
}

class SearchInputFocusHandler(
    private val viewModel: SearchTrackViewModel,
) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        viewModel.onSearchInputFocusChanged(focusState)
    }
}
