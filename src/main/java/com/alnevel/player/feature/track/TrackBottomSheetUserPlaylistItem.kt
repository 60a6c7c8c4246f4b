/*
 * Renders one user playlist as a checkbox row in a lazy list, checked when the track already
 * belongs to that playlist, and reports each toggle as the playlist id string plus the new checked
 * state.
 */
package com.alnevel.player.feature.track

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.alnevel.player.model.PlaylistWithoutAggregates
import com.alnevel.player.ui.widget.BottomSheetActionShapes
import com.alnevel.player.ui.widget.BottomSheetCheckboxAction

class TrackBottomSheetUserPlaylistItem(
    private val items: List<PlaylistWithoutAggregates>,
    private val playlistIdsForTrack: List<String>,
    private val onClickPlaylist: (String, Boolean) -> Unit
) {

    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The item at this index must be the Standard variant; any other variant makes this cast
        // throw.
        val item = items[index] as PlaylistWithoutAggregates.Standard
        // Membership compares the id's string form, so playlistIdsForTrack must hold ids in that
        // same form.
        BottomSheetCheckboxAction(
            text = item.name,
            buttonShape = BottomSheetActionShapes.square,
            checked = playlistIdsForTrack.contains(item.id.toString()),
            // Recreated only when the callback or the playlist changes
            onCheckedChange = remember(onClickPlaylist, item) {
                { checked: Boolean -> onClickPlaylist(item.id.toString(), checked) }
            }
        ) { UserPlaylistContent(item) }
    }
}
