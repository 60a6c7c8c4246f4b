/*
 * Maps the fixed all_moods_screen route to content that renders AllMoodsScreen, as a navigation
 * destination taking no arguments.
 */
package com.alnevel.player.navigation.destinations

import androidx.compose.runtime.Composable
import com.alnevel.player.feature.browse.AllMoodsScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AllMoodsScreenDestination : DirectionDestination {
    override val route: String
        get() = "all_moods_screen"
    override val baseRoute: String
        get() = "all_moods_screen"
    @Composable
    override fun DestinationScope<Unit>.Content() {
        AllMoodsScreen()
    }

    /**
     * Calling AllMoodsScreenDestination() yields this same object as the Direction to navigate to.
     */
    operator fun invoke(): Direction = this
}
