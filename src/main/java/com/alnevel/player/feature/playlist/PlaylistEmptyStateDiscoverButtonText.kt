/*
 * Draws the label of the empty-state discover button from a string resource, in the theme's
 * primary button style; the object is called like a function through invoke.
 */
package com.alnevel.player.feature.playlist

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alnevel.player.R
import com.alnevel.player.ui.theme.EpidemicTheme

@Suppress("ClassName", "FunctionName")
internal object PlaylistEmptyStateDiscoverButtonText {
    @Composable
    internal operator fun invoke() {
        Text(text = stringResource(id = R.string.screen_playlist_empty_state_discover_button), style = EpidemicTheme.typography.buttonPrimary)
    }
}
