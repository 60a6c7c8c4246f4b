/*
 * Renders the bottom-sheet row for saving the track to a new playlist: a square action button with
 * a localized label and a plus icon, which calls the supplied callback on click.
 */
package com.alnevel.player.feature.track

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.alnevel.player.R
import com.alnevel.player.ui.widget.BottomSheetActionShapes
import com.alnevel.player.ui.widget.BottomSheetButtonAction

internal class UserPlaylistsNewPlaylistItem(
    private val onClickNewPlaylist: () -> Unit,
) {
    @Composable
    fun LazyItemScope.NewPlaylistItem() {
        BottomSheetButtonAction(
            text = stringResource(
                    R.string.bottomsheet_track_save_to_new_playlist_button
            ),
            onClick = onClickNewPlaylist,
            buttonShape = BottomSheetActionShapes.square,
        ) {
            // The icon has no content description, so the button text alone describes the action.
            Icon(imageVector = Icons.Default.Add, contentDescription = null)
        }
    }
}
