package com.alnevel.player.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.alnevel.player.feature.browse.BrowseScreen
import com.alnevel.player.feature.browse.BrowseTab
import com.alnevel.player.navigation.navtype.browseTabEnumNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for the Browse tab, opened on one of its tabs. Mandatory arguments are path segments
 * of the route; nullable and defaulted ones are query parameters. Each value is written with its
 * nav type's serializeValue and read back with the same nav type.
 */
object BrowseScreenDestination : TypedDestination<BrowseScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(tab)
    }

    operator fun invoke(
        tab: BrowseTab = BrowseTab.GENRES,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                    "?tab=${browseTabEnumNavType.serializeValue(tab)}"
        )
    }

    override val baseRoute: String = "browse_screen"

    override val route: String = "$baseRoute?tab={tab}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("tab") {
                type = browseTabEnumNavType
                defaultValue = BrowseTab.GENRES
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        BrowseScreen(
            tab = navArgs.tab,
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            tab = browseTabEnumNavType.safeGet(bundle, "tab") ?: throw RuntimeException("'tab' argument is not mandatory and not nullable but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            tab = browseTabEnumNavType.get(savedStateHandle, "tab") ?: throw RuntimeException("'tab' argument is not mandatory and not nullable but was not present!"),
        )
    }

    data class NavArgs(
        val tab: BrowseTab = BrowseTab.GENRES,
    )
}
