package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.alnevel.player.ui.Previews

@Preview
@Composable
fun TracksLambda11() {
    // Unlike TracksLambda4, this keeps sfxPreview's album art and omits count.
    TrackRow(
        track = Previews.sfxPreview,
        downloadable = false,
        onTap = false,
        content = { TrackOptions(trackView = Previews.sfxPreview) }
    )
}
