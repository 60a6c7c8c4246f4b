/*
 * Renders PlaylistContent for playlist id 1 in the failure state; its refresh callback is a no-op,
 * so retrying does nothing here.
 */
package com.alnevel.player.feature.playlist

import androidx.compose.runtime.Composable
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.ui.NOOP

@Suppress("ClassName", "FunctionName")
internal object PlaylistFailurePreviewContent {
    @Composable
    internal operator fun invoke() {
        PlaylistContent(id = PlaylistId(value = 1), state = PlaylistViewModel.ViewState.Failure(refresh = ::NOOP))
    }
}
