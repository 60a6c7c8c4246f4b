package com.alnevel.player.navigation.destinations

import androidx.compose.runtime.Composable
import com.alnevel.player.feature.debug.DebugScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination object for the Debug screen.
 *
 * This is a simple direction-only destination (no arguments).
 *
 * Usage:
 * ```kotlin
 * navController.navigate(DebugScreenDestination())
 * ```
 */
object DebugScreenDestination : DirectionDestination {

    /**
     * Returns the object itself, so callers can write DebugScreenDestination() the same way as for
     * destinations that take arguments.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "debug_screen"

    /**
     * No arguments are appended, so the route is exactly the base route.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        DebugScreen()
    }
}
