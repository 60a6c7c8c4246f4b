package com.alnevel.player.navigation.destinations

import androidx.compose.runtime.Composable
import com.alnevel.player.feature.likedsounds.LikedSoundsScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination object for the Liked Sounds screen.
 *
 * This is a simple direction-only destination (no arguments).
 *
 * Usage:
 * ```kotlin
 * navController.navigate(LikedSoundsScreenDestination())
 * ```
 */
object LikedSoundsScreenDestination : DirectionDestination {

    /**
     * Lets navigate(LikedSoundsScreenDestination()) compile; every call yields the same object.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "liked_sounds_screen"

    override val route = baseRoute

    /**
     * The Unit scope type comes from DirectionDestination, which is a TypedDestination<Unit>.
     */
    @Composable
    override fun DestinationScope<Unit>.Content() {
        LikedSoundsScreen()
    }
}
