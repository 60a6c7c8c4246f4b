/*
 * Declares the argument-free navigation destination for the all-genres browse screen; route and
 * baseRoute are the same constant string.
 */
package com.alnevel.player.navigation.destinations

import androidx.compose.runtime.Composable
import com.alnevel.player.feature.browse.AllGenresScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AllGenresScreenDestination : DirectionDestination {
    override val route: String
        get() = "all_genres_screen"
    override val baseRoute: String
        get() = "all_genres_screen"
    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The Unit scope type means there are no navigation arguments to read, so AllGenresScreen
        // is called with none.
        AllGenresScreen()
    }

    operator fun invoke(): Direction = this
}
