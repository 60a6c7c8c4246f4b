/*
 * Registers SubscriptionScreen as a navigation destination without arguments, whose route is the
 * fixed base route.
 */
package com.alnevel.player.navigation.destinations

import com.alnevel.player.feature.account.SubscriptionScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import kotlin.Unit

public object SubscriptionScreenDestination : DirectionDestination {
  override val baseRoute: String = "subscription_screen"

  override val route: String = baseRoute

  @androidx.compose.runtime.Composable
  override fun DestinationScope<Unit>.Content() {
    // The screen gets no parameters, because this destination's argument type is Unit.
    SubscriptionScreen(
      
    )
  }
  public operator fun invoke(): com.ramcosta.composedestinations.spec.Direction = this
}
