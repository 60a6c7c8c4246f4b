package com.alnevel.player.feature.search

import androidx.compose.ui.focus.FocusState

class SearchInputFocusHandler(
    private val viewModel: SearchTrackViewModel,
) : (FocusState) -> Unit {

    /**
     * Forwards both focus gained and focus lost to the view model.
     */
    override fun invoke(focusState: FocusState) {
        viewModel.onSearchInputFocusChanged(focusState)
    }
}
