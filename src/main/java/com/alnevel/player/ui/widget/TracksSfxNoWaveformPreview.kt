/*
 * Previews a paused sound-effect row with its waveform removed and its primary text capped at one
 * line.
 */
package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.alnevel.player.ui.Previews

@Preview
@Composable
fun TracksSfxNoWaveformPreview() {
    // Only the row's item loses the waveform; the options get the original sfxPreview.
    TrackRow(item = Previews.sfxPreview.copy(waveform = null), isPlaying = false, isActive = false, primaryTextMaxLines = 1) {
        TrackOptions(track = Previews.sfxPreview)
    }

}
