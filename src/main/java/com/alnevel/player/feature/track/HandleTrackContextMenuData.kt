/*
 * Fills the context menu state with the user's playlists and the playlists that already hold the
 * menu's track, or with the failure from combining the two results.
 */
package com.alnevel.player.feature.track

import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success
import com.alnevel.player.util.combine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

suspend fun TrackContextMenuViewModel.handleTrackContextMenuData(
    scope: CoroutineScope,
    data: ModalBottomSheet.TrackContextMenuData?,
) {
    if (data == null) return

    // Playlist loading runs concurrently in the given scope while the containing-playlists lookup
    // runs here, and both results are needed before the state update.
    val playlistsJob = scope.async {
        loadUserPlaylists()
    }

    val playlistsContainingTrackResult = getPlaylistsContainingTrack(data.track.id)

    state.update { s ->
        s.copy(
            result = when (val combined = combine(playlistsJob.await(), playlistsContainingTrackResult)) {
                is Success -> {
                    // A success unpacks to the loaded playlists and then those containing the
                    // track.
                    val (playlists, containingPlaylists) = combined.success
                    Success(TrackContextMenuViewModel.PlaylistData(playlists, containingPlaylists))
                }
                is Failure -> combined
            },
        )
    }
}
