/*
 * Carries everything the new-playlist sheet renders, plus the callbacks that send input and create
 * clicks back.
 */
package com.alnevel.player.feature.playlist

import com.ioki.textref.TextRef

data class NewPlaylistContextMenuViewState(
    val playlistNameText: String,
    val isInputEnabled: Boolean,
    val showClearButton: Boolean,
    val createButtonEnabled: Boolean,
    val inputError: TextRef?,
    val onTextEntered: (String) -> Unit,
    val onClickCreate: () -> Unit,
)
