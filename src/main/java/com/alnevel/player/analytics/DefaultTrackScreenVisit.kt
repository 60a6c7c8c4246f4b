/*
 * Records the current screen in the shared ScreenProvider. The destination-and-args overload wraps
 * its pair in Screen.Navigable and delegates to the screen overload.
 */
package com.alnevel.player.analytics

import com.alnevel.player.navigation.destinations.TypedDestination
import javax.inject.Inject

class DefaultTrackScreenVisit @Inject constructor(
    private val screenProvider: ScreenProvider,
) : TrackScreenVisit {

    override fun invoke(screen: Screen.Navigable<*>) {
        screenProvider.setScreen(screen)
    }

    override fun <Args> invoke(destination: TypedDestination<Args>, args: Args) {
        invoke(Screen.Navigable(destination, args))
    }
}
