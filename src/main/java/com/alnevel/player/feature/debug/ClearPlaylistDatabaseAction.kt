/*
 * Wraps a playlist-database wipe as a function value that runs in the view model's coroutine
 * scope.
 */
package com.alnevel.player.feature.debug

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.alnevel.player.ui.snackbar.invoke

class ClearPlaylistDatabaseAction(private val model: DebugViewModel) : () -> Unit {
    override fun invoke() {
        model.viewModelScope.launch {
            model.playlistRepository.clearAllTables()
            // Shown only after clearAllTables returns, since both steps run in order within one
            // coroutine.
            model.showSnackbar("Playlist database cleared", false)
        }
    }
}
