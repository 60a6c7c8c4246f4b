/*
 * Contract for recording a screen visit, given either a screen or a typed destination with its
 * arguments.
 */
package com.alnevel.player.analytics

import com.alnevel.player.navigation.destinations.TypedDestination

interface TrackScreenVisit {
    operator fun invoke(screen: Screen.Navigable<*>)
    operator fun <Args> invoke(destination: TypedDestination<Args>, args: Args)
}
