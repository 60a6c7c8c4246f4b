/*
 * Ties the personalize welcome screen to a constant route with no arguments, so calling the object
 * returns itself as the direction.
 */
package com.alnevel.player.navigation.destinations

import androidx.compose.runtime.Composable
import com.alnevel.player.feature.personalize.PersonalizeWelcomeScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PersonalizeWelcomeScreenDestination : DirectionDestination {
    /**
     * Hands back this singleton, which doubles as the navigation direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "personalize_welcome_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PersonalizeWelcomeScreen(
        )
    }
}
