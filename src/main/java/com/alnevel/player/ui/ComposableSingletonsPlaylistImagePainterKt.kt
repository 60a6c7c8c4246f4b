/*
 * Holds one composable lambda that shows the playlist image painter with fixed sample inputs at
 * 256 dp.
 */
package com.alnevel.player.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.ui.theme.EpidemicTheme

/**
 * Shows a playlist image painter at a fixed size on the surface background.
 */
internal object ComposableSingletonsPlaylistImagePainterKt {
  /**
   * JvmField exposes lambda1 as a plain static field; the null contentDescription marks the image
   * as decorative for accessibility.
   */
  @JvmField
  val lambda1: @Composable () -> Unit = {
      Image(
        painter = rememberPlaylistImagePainter(PlaylistId(1), "Ä"),
        contentDescription = null,
        modifier = Modifier.size(256.dp)
            .background(EpidemicTheme.colors.backgroundSurface),
      )
  }
}
