package com.alnevel.player.navigation.destinations

import androidx.compose.runtime.Composable
import com.alnevel.player.feature.latesttracks.LatestTracksScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination object for the Latest Tracks screen.
 *
 * This is a simple direction-only destination (no arguments).
 *
 * Usage:
 * ```kotlin
 * navController.navigate(LatestTracksScreenDestination())
 * ```
 */
object LatestTracksScreenDestination : DirectionDestination {

    /**
     * Hands back the singleton itself, since a destination without arguments needs no per-call
     * Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "latest_tracks_screen"

    override val route = baseRoute

    /**
     * The scope is Unit-typed because this destination carries no navigation arguments.
     */
    @Composable
    override fun DestinationScope<Unit>.Content() {
        LatestTracksScreen()
    }
}
