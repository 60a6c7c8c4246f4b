package com.alnevel.player.app

import com.alnevel.player.analytics.Screen
import com.alnevel.player.navigation.destinations.PlayerViewDestination
import com.alnevel.player.navigation.destinations.PlaylistScreenDestination
import com.alnevel.player.navigation.destinations.SavedScreenDestination

/**
 * True only for navigable screens whose destination is Saved, Playlist or Player view. Any other
 * screen, including non-navigable ones, gives false.
 */
private fun Screen.isPlaylistRelatedDestination() =
    when ((this as? Screen.Navigable)?.destination) {
        is SavedScreenDestination -> true
        is PlaylistScreenDestination -> true
        is PlayerViewDestination -> true
        else -> false
    }
