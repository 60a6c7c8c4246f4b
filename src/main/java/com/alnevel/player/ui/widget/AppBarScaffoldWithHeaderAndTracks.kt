/*
 * Builds an app bar scaffold from the filter-button actions and the header-plus-tracks content,
 * with iconInverse as the content colour and iconPrimary over background.
 */
package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import com.alnevel.player.ui.theme.EpidemicTheme

internal object AppBarScaffoldWithHeaderAndTracks {
    val lambda: @Composable () -> Unit = {
        AppBarScaffold(
            contentColor = EpidemicTheme.colors.iconInverse,
            contentOnBackgroundColor = EpidemicTheme.colors.iconPrimary,
            actions = AppBarFilterButtonActions.lambda,
            content = AppBarHeaderAndTrackListContent.lambda
        )
    }
}
