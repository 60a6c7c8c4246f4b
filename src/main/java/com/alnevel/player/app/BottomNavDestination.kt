/*
 * Lists the bottom-bar tabs in display order. Each tab pairs a destination spec with the Direction
 * used to navigate there, an icon resource and a content-description string resource.
 */
package com.alnevel.player.app

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.alnevel.player.R
import com.alnevel.player.navigation.destinations.BrowseScreenDestination
import com.alnevel.player.navigation.destinations.DiscoverScreenDestination
import com.alnevel.player.navigation.destinations.SavedScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.Direction

enum class BottomNavDestination(
    val spec: DestinationSpec<*>,
    val direction: Direction,
    @DrawableRes val icon: Int,
    @StringRes val description: Int,
) {
    Discover(
        spec = DiscoverScreenDestination,
        direction = DiscoverScreenDestination,
        icon = R.drawable.ic_es_logo,
        description = R.string.screen_discover_title
    ),
    /**
     * The direction here is the result of calling BrowseScreenDestination() with no arguments.
     * Discover and Saved pass the destination object directly.
     */
    Browse(
        spec = BrowseScreenDestination,
        direction = BrowseScreenDestination(),
        icon = R.drawable.ic_browse,
        description = R.string.screen_browse_title
    ),
    Saved(
        spec = SavedScreenDestination,
        direction = SavedScreenDestination,
        icon = R.drawable.ic_saved,
        description = R.string.screen_saved_title
    )
}
