/*
 * Renders one HeaderItem with a one-character title, a fixed "123 tracks" subtitle, an available
 * offline icon, playlist id 1 and no play button.
 */
package com.alnevel.player.feature.playlist

import androidx.compose.runtime.Composable
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.ui.widget.OfflineIconState

@Suppress("ClassName", "FunctionName")
internal object PlaylistHeaderItemPreviewContent {
    @Composable
    internal operator fun invoke() {
        HeaderItem(title = "Ä", subtitle = "123 tracks", offlineIcon = OfflineIconState.Available, playlistId = PlaylistId(value = 1), playButton = null)
    }
}
