/*
 * Describes one navigation request as data: go to a direction, pop once, pop back to a route
 * (optionally removing it too), or run code against the controller.
 */
package com.alnevel.player.navigation

import androidx.navigation.NavHostController
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.Route

sealed interface NavigationEvent {

    data class Navigate(
        val destination: Direction
    ) : NavigationEvent

    object Pop : NavigationEvent

    data class PopTo(val route: Route, val inclusive: Boolean) : NavigationEvent

    data class Custom(val handler: (NavHostController) -> Unit) : NavigationEvent

}
