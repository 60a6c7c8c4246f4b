package com.alnevel.player.navigation.destinations

import androidx.compose.runtime.Composable
import com.alnevel.player.feature.discover.DiscoverScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination object for the Discover screen.
 *
 * This is a simple direction-only destination (no arguments).
 *
 * Usage:
 * ```kotlin
 * navController.navigate(DiscoverScreenDestination())
 * ```
 */
object DiscoverScreenDestination : DirectionDestination {

    /**
     * The object is its own Direction; invoke only adds call syntax and builds nothing new.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "discover_screen"

    /**
     * Without argument placeholders, route and baseRoute stay identical.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        DiscoverScreen()
    }
}
