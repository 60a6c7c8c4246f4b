/*
 * Registers the safelisting info screen as a navigation destination that takes no arguments and is
 * shown as a bottom sheet. Content draws the screen, and invoke hands back the object itself as
 * the Direction.
 */
package com.alnevel.player.navigation.destinations

import com.alnevel.player.feature.safelisting.SafelistingInfoScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import kotlin.Unit

public object SafelistingInfoScreenDestination : DirectionDestination {
  override val baseRoute: String = "safelisting_info_screen"

  override val route: String = baseRoute

  /**
   * Bottom-sheet style, so the screen overlays the current one instead of replacing it.
   */
  override val style: DestinationStyle = DestinationStyleBottomSheet

  @androidx.compose.runtime.Composable
  override fun DestinationScope<Unit>.Content() {
    SafelistingInfoScreen(
      
    )
  }
  public operator fun invoke(): com.ramcosta.composedestinations.spec.Direction = this
}
