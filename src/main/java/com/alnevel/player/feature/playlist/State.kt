/*
 * States of the playlist screen: nothing loaded yet, a loaded playlist with its offline flag and
 * active step, or a rename in progress.
 */
package com.alnevel.player.feature.playlist

import com.alnevel.player.model.Playlist
import com.alnevel.player.model.PlaylistId

sealed interface State {
    data object Initial : State
    data class Loaded(val playlist: Playlist.Standard, val offlineChecked: Boolean, val context: Context) : State {
        /**
         * Says which confirmation is shown or which delete or offline operation is running.
         */
        enum class Context {
            Start,
            DeleteConfirmation,
            OfflineUntoggleConfirmation,
            ProcessingDelete,
            ProcessingOfflineToggle,
            ProcessingOfflineUntoggle,
            SyncOnWifiConfirmation
        }
    }
    data class Editing(val newPlaylistName: String, val loading: Boolean, val playlistId: PlaylistId) : State
}
