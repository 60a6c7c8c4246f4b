/*
 * Previews a paused, inactive track row whose title is very long, with no waveform and no offline
 * icon.
 */
package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.alnevel.player.ui.Previews

@Preview
@Composable
fun TracksLongTitlePreview() {
    // copy changes only these three fields and keeps all the others from the shared preview track.
    val track = Previews.trackViewPreview.copy(
        primaryText1 = "A Very Very Long Title With an Unusual Length that just goes On and On and On an On",
        waveform = null,
        offlineIcon = null
    )

    // The trailing lambda supplies the row's options, which still use the unmodified preview
    // track.
    TrackRow(item = track, isPlaying = false, isActive = false) {
        TrackOptions(track = Previews.trackViewPreview)
    }

}
