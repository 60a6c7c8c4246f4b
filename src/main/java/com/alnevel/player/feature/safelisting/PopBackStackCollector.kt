/*
 * Pops the navigation back stack to a safelisting screen each time a Unit is emitted.
 */
package com.alnevel.player.feature.safelisting

import androidx.navigation.NavHostController
import com.alnevel.player.navigation.destinations.SafelistedMultipleChannelsScreenDestination
import com.alnevel.player.navigation.destinations.SafelistedPlatformsScreenDestination
import com.ramcosta.composedestinations.navigation.popBackStack
import kotlinx.coroutines.flow.FlowCollector

internal class PopBackStackCollector<T>(
    private val nav: NavHostController
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        nav.popBackStack(
            if (nav.previousBackStackEntry?.destination?.route == SafelistedMultipleChannelsScreenDestination.route) {
                SafelistedMultipleChannelsScreenDestination
            } else {
                SafelistedPlatformsScreenDestination
            },
            inclusive = false
        )
    }
}
