/*
 * Routes to IntroScreen with one optional Int page index carried as a query parameter. invoke
 * builds the Direction, route and arguments let the host parse it, argsFrom rebuilds NavArgs from
 * a Bundle or SavedStateHandle, and Content passes the page on. The default of 0 appears in
 * invoke, the navArgument and NavArgs.
 */
package com.alnevel.player.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.alnevel.player.feature.intro.IntroScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for the intro pager, opened on a given page. Mandatory arguments are path segments
 * of the route; nullable and defaulted ones are query parameters. Each value is written with its
 * nav type's serializeValue and read back with the same nav type.
 */
object IntroScreenDestination : TypedDestination<IntroScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(initialPage)
    }

    operator fun invoke(
        initialPage: Int = 0,
    ): Direction {
        // Example: invoke(2) gives intro_screen?initialPage= followed by the serialized 2, and
        // invoke() gives the same with 0. No range check is made here, so any Int reaches the
        // screen.
        return Direction(
            route = "$baseRoute" +
                    "?initialPage=${DestinationsIntNavType.serializeValue(initialPage)}"
        )
    }

    override val baseRoute: String = "intro_screen"

    override val route: String = "$baseRoute?initialPage={initialPage}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("initialPage") {
                type = DestinationsIntNavType
                // Must match the defaults in invoke and NavArgs. Otherwise a bare intro_screen
                // route and invoke() would open different pages.
                defaultValue = 0
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        IntroScreen(
            initialPage = navArgs.initialPage,
        )
    }

    /**
     * Throws only if DestinationsIntNavType yields null despite the declared default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            initialPage = DestinationsIntNavType.safeGet(bundle, "initialPage") ?: throw RuntimeException("'initialPage' argument is not mandatory and not nullable but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            initialPage = DestinationsIntNavType.get(savedStateHandle, "initialPage") ?: throw RuntimeException("'initialPage' argument is not mandatory and not nullable but was not present!"),
        )
    }

    data class NavArgs(
        val initialPage: Int = 0,
    )
}
