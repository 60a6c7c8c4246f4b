/*
 * Binds the constant route all_sound_effects_screen to the all-sound-effects browse screen, as a
 * destination that carries no navigation arguments.
 */
package com.alnevel.player.navigation.destinations

import androidx.compose.runtime.Composable
import com.alnevel.player.feature.browse.AllSoundEffectsScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AllSoundEffectsScreenDestination : DirectionDestination {
    override val route: String
        get() = "all_sound_effects_screen"
    override val baseRoute: String
        get() = "all_sound_effects_screen"
    @Composable
    override fun DestinationScope<Unit>.Content() {
        AllSoundEffectsScreen()
    }

    /**
     * Because the object is itself a Direction, invoking it needs no argument building and simply
     * returns this.
     */
    operator fun invoke(): Direction = this
}
