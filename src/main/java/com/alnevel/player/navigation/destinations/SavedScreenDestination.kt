/*
 * Registers the saved screen as a navigation destination with no arguments, so Content draws it
 * with Unit navigation arguments.
 */
package com.alnevel.player.navigation.destinations

import com.alnevel.player.feature.saved.SavedScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import kotlin.Unit

public object SavedScreenDestination : DirectionDestination {
  override val baseRoute: String = "saved_screen"

  /**
   * There are no arguments to append, so the route is just the base route.
   */
  override val route: String = baseRoute

  @androidx.compose.runtime.Composable
  override fun DestinationScope<Unit>.Content() {
    SavedScreen(
      
    )
  }
  public operator fun invoke(): com.ramcosta.composedestinations.spec.Direction = this
}
