/*
 * Renders PlaylistContent for playlist id 1 in the empty success state, with no-op callbacks,
 * editing disabled, the playlist not deleted and recommendations shown.
 */
package com.alnevel.player.feature.playlist

import androidx.compose.runtime.Composable
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.ui.NOOP

@Suppress("ClassName", "FunctionName")
internal object PlaylistEmptyStatePreviewContent {
    @Composable
    internal operator fun invoke() {
        PlaylistContent(id = PlaylistId(value = 1), state = PlaylistViewModel.ViewState.SuccessEmptyState(onClickDiscover = ::NOOP, deleted = false, editPlaylist = ::NOOP, editPlaylistEnabled = false, showRecommendations = true))
    }
}
