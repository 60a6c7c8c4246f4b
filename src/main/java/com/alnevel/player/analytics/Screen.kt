/*
 * Names an analytics screen: either a navigation destination with its arguments, or a custom
 * screen such as the video player.
 */
package com.alnevel.player.analytics

import com.alnevel.player.navigation.destinations.TypedDestination

sealed interface Screen {
    data class Navigable<Args>(
        val destination: TypedDestination<Args>,
        val args: Args,
    ) : Screen

    sealed interface Custom : Screen {
        object VideoPlayer : Custom
    }
}
