/*
 * Binds the offline settings screen to a fixed route with no arguments, so the singleton is both
 * the destination and the direction used to reach it.
 */
package com.alnevel.player.navigation.destinations

import androidx.compose.runtime.Composable
import com.alnevel.player.offline.OfflineSettingsScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OfflineSettingsScreenDestination : DirectionDestination {
    operator fun invoke(): Direction = this

    override val baseRoute: String = "offline_settings_screen"

    /**
     * With no arguments to append, the route is just the base route.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        OfflineSettingsScreen(
        )
    }
}
