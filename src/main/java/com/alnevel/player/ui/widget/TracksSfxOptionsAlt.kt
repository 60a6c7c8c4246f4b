package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.alnevel.player.ui.Previews

@Composable
fun TracksSfxOptionsAlt(rowScope: RowScope) {
    // Same as TracksSfxOptions: sound-effect options called on the supplied row scope.
    rowScope.TrackOptions(track = Previews.sfxPreview)
}
