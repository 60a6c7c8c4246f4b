/*
 * Draws the sample sound effect's options, with the passed RowScope as TrackOptions' receiver.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.alnevel.player.ui.Previews

@Composable
fun TracksSfxOptions(rowScope: RowScope) {
    rowScope.TrackOptions(track = Previews.sfxPreview)
}
