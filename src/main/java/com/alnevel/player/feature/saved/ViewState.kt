/*
 * What the saved screen renders: a loading state, an error text with a retry callback, or the
 * loaded rows.
 */
package com.alnevel.player.feature.saved

import com.ioki.textref.TextRef

internal sealed interface ViewState {

    object Loading : ViewState

    data class Error(
        val text: TextRef,
        val onClickRetry: () -> Unit,
    ) : ViewState

    data class Loaded(
        val playlistItems: List<SavedPlaylistItem>,
    ) : ViewState
}
