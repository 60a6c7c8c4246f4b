/*
 * Renders PlaylistContent for playlist id 1 in the with-tracks state, filled with the shared
 * sample entries and recommendations from Previews, no offline icon, no-op callbacks and editing
 * disabled.
 */
package com.alnevel.player.feature.playlist

import androidx.compose.runtime.Composable
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.Previews
import com.ioki.textref.TextRef

@Suppress("ClassName", "FunctionName")
internal object PlaylistWithTracksPreviewContent {
    @Composable
    internal operator fun invoke() {
        // The subtitle is a literal string wrapped by TextRef.string and is not worked out from
        // entries, so it stays "23 tracks" whatever the list holds.
        PlaylistContent(id = PlaylistId(value = 1), state = PlaylistViewModel.ViewState.SuccessWithTracks(title = "My playlist", subtitle = TextRef.string("23 tracks"), offlineIcon = null, entries = Previews.playlistEntriesPreview, recommended = Previews.recommendedByPlaylistPreview, deleted = false, onClickHeaderPlay = ::NOOP, editPlaylist = ::NOOP, editPlaylistEnabled = false, showRecommendations = true))
    }
}
