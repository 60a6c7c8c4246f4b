/*
 * Defines the navigation destination for the all-themes browse screen, using one unchanging string
 * for both route and baseRoute.
 */
package com.alnevel.player.navigation.destinations

import androidx.compose.runtime.Composable
import com.alnevel.player.feature.browse.AllThemesScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AllThemesScreenDestination : DirectionDestination {
    override val route: String
        get() = "all_themes_screen"
    override val baseRoute: String
        get() = "all_themes_screen"
    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Nothing is read from the Unit-typed scope; the screen is rendered with its default
        // parameters.
        AllThemesScreen()
    }

    operator fun invoke(): Direction = this
}
