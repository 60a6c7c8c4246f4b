package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.alnevel.player.ui.Previews

@Preview
@Composable
fun TracksSfxPreview() {
    // Unlike TracksSfxNoWaveformPreview, this keeps sfxPreview's album art and omits count.
    TrackRow(
        item = Previews.sfxPreview,
        isPlaying = false,
        isActive = false,
        options = { TrackOptions(track = Previews.sfxPreview) }
    )
}
