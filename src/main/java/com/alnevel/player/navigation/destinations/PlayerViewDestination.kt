/*
 * Places the player view on a route with no arguments and, unlike the other screens here, shows it
 * in the library's bottom-sheet style instead of the default.
 */
package com.alnevel.player.navigation.destinations

import androidx.compose.runtime.Composable
import com.alnevel.player.feature.player.PlayerView
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object PlayerViewDestination : DirectionDestination {
    operator fun invoke(): Direction = this

    override val baseRoute: String = "player_view"

    override val route: String = baseRoute

    /**
     * Selects bottom-sheet presentation in place of the default full-screen one.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PlayerView(
        )
    }
}
