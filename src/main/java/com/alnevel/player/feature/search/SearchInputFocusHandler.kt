package com.alnevel.player.feature.search

import androidx.compose.ui.focus.FocusState

/**
 * Passes every focus change, gained or lost, to the view model.
 */
private class SearchInputFocusHandler(private val model: LegacySearchTrackViewModel) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        model.onSearchInputFocusChanged(focusState)
    }
}
