/*
 * Exposes the safelisted platforms screen as a navigation destination with a constant route and no
 * arguments, drawn by calling the screen composable directly.
 */
package com.alnevel.player.navigation.destinations

import androidx.compose.runtime.Composable
import com.alnevel.player.feature.safelisting.SafelistedPlatformsScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SafelistedPlatformsScreenDestination : DirectionDestination {
    operator fun invoke(): Direction = this

    /**
     * This is the route key for the destination, and route reuses it unchanged.
     */
    override val baseRoute: String = "safelisted_platforms_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SafelistedPlatformsScreen(
        )
    }
}
