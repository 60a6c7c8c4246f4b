/*
 * Defines the account screen as an argument-free destination whose route equals its base route and
 * whose content draws AccountScreen.
 */
package com.alnevel.player.navigation.destinations

import androidx.compose.runtime.Composable
import com.alnevel.player.feature.account.AccountScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AccountScreenDestination : DirectionDestination {
    override val baseRoute: String = "account_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        AccountScreen()
    }

    /**
     * Calling the object returns itself typed as a Direction, with no arguments to encode.
     */
    operator fun invoke() = this as Direction
}
