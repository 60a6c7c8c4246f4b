/*
 * Registers SelectSafelistedPlatformScreen as a navigation destination that takes no arguments and
 * draws that screen in Content.
 */
package com.alnevel.player.navigation.destinations

import com.alnevel.player.feature.safelisting.SelectSafelistedPlatformScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import kotlin.Unit

public object SelectSafelistedPlatformScreenDestination : DirectionDestination {
  override val baseRoute: String = "select_safelisted_platform_screen"

  override val route: String = baseRoute

  @androidx.compose.runtime.Composable
  override fun DestinationScope<Unit>.Content() {
    SelectSafelistedPlatformScreen(
      
    )
  }
  /**
   * Returns the object itself, so callers navigate with
   * SelectSafelistedPlatformScreenDestination() and pass nothing.
   */
  public operator fun invoke(): com.ramcosta.composedestinations.spec.Direction = this
}
