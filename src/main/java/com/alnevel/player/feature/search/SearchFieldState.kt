/*
 * Holds the search field's text, placeholder and event callbacks, which the view model fills with
 * its own handlers.
 */
package com.alnevel.player.feature.search

import androidx.compose.ui.focus.FocusState

import com.ioki.textref.TextRef

data class SearchFieldState(
    val placeholderText: TextRef,
    val queryText: String,
    val onQueryTextChanged: (String) -> Unit,
    val onClearTapped: (() -> Unit)?,
    val onFocusChanged: (FocusState) -> Unit,
    val onClickCancel: () -> Unit,
)
