/*
 * Models each state of the playlist screen as an immutable value. The UI reports clicks and typed
 * text back through the callbacks these values carry. Loaded holds at most one PopupDialog at a
 * time.
 */
package com.alnevel.player.feature.playlist

import com.ioki.textref.TextRef

sealed interface ViewState {
    data object Initial : ViewState

    /**
     * A null offline callback means no handler is supplied for that interaction, unlike the
     * non-null delete and rename callbacks.
     */
    data class Loaded(
        val playlistName: String,
        val offlineIsChecked: Boolean,
        val offlineToggleEnabled: Boolean,
        val popupDialog: PopupDialog?,
        val onOfflineToggleChecked: ((Boolean) -> Unit)?,
        val onClickOfflineToggleRow: (() -> Unit)?,
        val onClickDelete: () -> Unit,
        val onClickRename: () -> Unit
    ) : ViewState

    data class RenamePlaylist(
        val isInputEnabled: Boolean,
        val showClearButton: Boolean,
        val saveButtonEnabled: Boolean,
        val newPlaylistName: String,
        val onTextEntered: (String) -> Unit,
        val inputError: TextRef?,
        val onClickSaveRename: () -> Unit,
        val onClickCancelRename: () -> Unit
    ) : ViewState

    /**
     * Being sealed, a `when` over a PopupDialog must cover the three dialog classes below.
     */
    sealed interface PopupDialog

    data class OfflineUntoggleConfirmation(
        val onClickConfirmUntoggle: () -> Unit,
        val onClickCancelUntoggle: () -> Unit
    ) : PopupDialog

    data class MobileDataSyncWarning(
        val onClickDismiss: () -> Unit,
        val onClickGoToSettings: () -> Unit,
    ) : PopupDialog

    data class DeletePlaylistConfirmation(
        val buttonEnabled: Boolean,
        val onClickConfirmDelete: () -> Unit,
        val onClickCancelDelete: () -> Unit
    ) : PopupDialog
}
