/*
 * Holds one composable lambda that shows the bottom navigation bar with no arguments.
 */
package com.alnevel.player.ui

import androidx.compose.runtime.Composable
import com.alnevel.player.app.AppBottomNavigation

internal object ComposableSingletonsPreviewsKt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
      AppBottomNavigation()
  }
}
