/*
 * Shows the title of the similar section using the theme's h4 style and primary text color; the
 * object is called like a function through invoke.
 */
package com.alnevel.player.feature.playlist

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alnevel.player.R
import com.alnevel.player.ui.theme.EpidemicTheme

@Suppress("ClassName", "FunctionName")
internal object PlaylistSimilarTitle {
    @Composable
    internal operator fun invoke(scope: LazyItemScope) {
        // The two padding calls add up to a 16dp gap on top plus 16dp on the start and end sides,
        // with no padding below the text.
        Text(modifier = Modifier.padding(top = 16.dp).padding(horizontal = 16.dp), text = stringResource(id = R.string.screen_playlist_similar_title), style = EpidemicTheme.typography.h4, color = EpidemicTheme.colors.textPrimary)
    }
}
