/*
 * Registers the all-genres browse screen as an argument-free navigation destination, so its fixed
 * route string leads to content that draws AllGenresScreen.
 */
package com.alnevel.player.navigation.destinations

import androidx.compose.runtime.Composable
import com.alnevel.player.feature.safelisting.AddYoutubeChannelScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AddYoutubeChannelScreenDestination : DirectionDestination {
    override val route: String
        get() = "add_youtube_channel_screen"
    override val baseRoute: String
        get() = "add_youtube_channel_screen"
    @Composable
    override fun DestinationScope<Unit>.Content() {
        AddYoutubeChannelScreen()
    }

    /**
     * Returns the object itself, which already is a Direction, so callers can navigate with
     * AddYoutubeChannelScreenDestination() and pass no arguments.
     */
    operator fun invoke(): Direction = this
}
