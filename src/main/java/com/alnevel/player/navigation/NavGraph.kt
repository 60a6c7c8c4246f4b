/*
 * Implements the library's graph spec from a plain list of typed destinations and nested graphs.
 */
package com.alnevel.player.navigation

import com.alnevel.player.navigation.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList()
) : NavGraphSpec {

    /**
     * Built once when the graph is created. If two destinations share a route, only the last one
     * listed is kept.
     */
    override val destinationsByRoute = destinations.associateBy { it.route }
}
