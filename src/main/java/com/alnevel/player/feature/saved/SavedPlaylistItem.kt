/*
 * Models the rows of the saved-playlists list. Each row supplies a title, an optional subtitle, a
 * chevron flag, an enabled flag and a click callback that takes a ContextMenuController. Playlist
 * rows always show a chevron, while the Add row has a fixed label, no subtitle and no chevron.
 */
package com.alnevel.player.feature.saved

import com.alnevel.player.R
import com.alnevel.player.app.ContextMenuController
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.ui.widget.OfflineIconState
import com.ioki.textref.TextRef

interface SavedPlaylistItem {
    val title: TextRef
    val subtitle: TextRef?
    val showChevron: Boolean
    val onClick: (ContextMenuController) -> Unit
    val enabled: Boolean

    data class LikedSounds(
        override val subtitle: TextRef,
        override val onClick: (ContextMenuController) -> Unit,
        override val enabled: Boolean,
    ) : Playlist {
        /**
         * Fixed string resource, read on each access; being outside the constructor, it is not
         * part of equals or copy.
         */
        override val title: TextRef
            get() = TextRef.stringRes(R.string.playlist_name_liked_sounds)
    }

    data class UserPlaylist(
        override val title: TextRef,
        override val subtitle: TextRef,
        val playlistImageId: PlaylistId,
        val playlistImageName: String,
        val offlineIcon: OfflineIconState?,
        override val onClick: (ContextMenuController) -> Unit,
        override val enabled: Boolean,
    ) : Playlist

    data class Add(
        override val onClick: (ContextMenuController) -> Unit,
        override val enabled: Boolean,
    ) : SavedPlaylistItem {
        override val title: TextRef
            get() = TextRef.stringRes(R.string.screen_saved_new_playlist_button)
        /**
         * Narrowing to Nothing? lets this property hold only null.
         */
        override val subtitle: Nothing?
            get() = null
        override val showChevron: Boolean
            get() = false
    }

    /**
     * Sealed, so LikedSounds and UserPlaylist both inherit showChevron true from this default.
     */
    sealed interface Playlist : SavedPlaylistItem {
        override val showChevron get() = true
    }
}
