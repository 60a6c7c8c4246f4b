/*
 * Opens LegacySearchScreen on a chosen Tab, carried as one path segment written by tabEnumNavType.
 * invoke builds the Direction, and the host matches it against route and arguments. argsFrom reads
 * the Tab back from a Bundle or SavedStateHandle, and Content passes it to the screen.
 */
package com.alnevel.player.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.alnevel.player.feature.search.LegacySearchScreen
import com.alnevel.player.feature.search.Tab
import com.alnevel.player.navigation.navtype.tabEnumNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for the legacy search screen. Mandatory arguments are path segments of the route;
 * nullable and defaulted ones are query parameters. Each value is written with its nav type's
 * serializeValue and read back with the same nav type.
 */
object LegacySearchScreenDestination : TypedDestination<LegacySearchScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(initialTab)
    }

    /**
     * initialTab has no default here, in the navArgument or in NavArgs, so every caller must pick
     * one.
     */
    operator fun invoke(
        initialTab: Tab,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                    "/${tabEnumNavType.serializeValue(initialTab)}"
        )
    }

    override val baseRoute: String = "legacy_search_screen"

    /**
     * Shares the Tab type and tabEnumNavType with SearchScreenDestination, and only baseRoute
     * tells the two routes apart.
     */
    override val route: String = "$baseRoute/{initialTab}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("initialTab") {
                type = tabEnumNavType
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        LegacySearchScreen(
            initialTab = navArgs.initialTab,
        )
    }

    /**
     * Throws a RuntimeException naming initialTab when tabEnumNavType yields null for that key.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            initialTab = tabEnumNavType.safeGet(bundle, "initialTab") ?: throw RuntimeException("'initialTab' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            initialTab = tabEnumNavType.get(savedStateHandle, "initialTab") ?: throw RuntimeException("'initialTab' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val initialTab: Tab,
    )
}
