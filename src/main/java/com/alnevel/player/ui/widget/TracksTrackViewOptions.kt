/*
 * Draws TrackOptions for the sample track, using the RowScope argument as its receiver instead of
 * a scope receiver.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.alnevel.player.ui.Previews

@Composable
fun TracksTrackViewOptions(rowScope: RowScope) {
    rowScope.TrackOptions(
        track = Previews.trackViewPreview,
    )
}
