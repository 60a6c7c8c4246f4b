/*
 * Registers the personalize loading screen under a constant route with no arguments, so navigating
 * there needs only this object.
 */
package com.alnevel.player.navigation.destinations

import androidx.compose.runtime.Composable
import com.alnevel.player.feature.personalize.PersonalizeLoadingScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PersonalizeLoadingScreenDestination : DirectionDestination {
    operator fun invoke(): Direction = this

    override val baseRoute: String = "personalize_loading_screen"

    override val route: String = baseRoute

    /**
     * The Unit scope means the screen gets no navigation arguments and is called without
     * parameters.
     */
    @Composable
    override fun DestinationScope<Unit>.Content() {
        PersonalizeLoadingScreen(
        )
    }
}
