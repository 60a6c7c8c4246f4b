/*
 * Opens SafelistedMultipleChannelsScreen for one Platform, carried as a single path segment
 * through platformNavType. invoke builds the Direction, route and arguments let the host parse it,
 * argsFrom rebuilds NavArgs from a Bundle or SavedStateHandle, and Content passes the platform on.
 */
package com.alnevel.player.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.alnevel.player.feature.safelisting.SafelistedMultipleChannelsScreen
import com.alnevel.player.model.Platform
import com.alnevel.player.navigation.navtype.platformNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for the safelisted channels of one platform. Mandatory arguments are path segments
 * of the route; nullable and defaulted ones are query parameters. Each value is written with its
 * nav type's serializeValue and read back with the same nav type.
 */
object SafelistedMultipleChannelsScreenDestination : TypedDestination<SafelistedMultipleChannelsScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(platform)
    }

    operator fun invoke(
        platform: Platform,
    ): Direction {
        // Example: invoke(p) yields safelisted_multiple_channels_screen/ followed by
        // platformNavType's text for p, filling the single {platform} placeholder of route.
        return Direction(
            route = "$baseRoute" +
                    "/${platformNavType.serializeValue(platform)}"
        )
    }

    override val baseRoute: String = "safelisted_multiple_channels_screen"

    override val route: String = "$baseRoute/{platform}"

    /**
     * Built anew on each read because it is a getter. Its single entry has no default, so the
     * platform is required.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("platform") {
                type = platformNavType
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        SafelistedMultipleChannelsScreen(
            platform = navArgs.platform,
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            platform = platformNavType.safeGet(bundle, "platform") ?: throw RuntimeException("'platform' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Throws a RuntimeException naming platform when platformNavType.get returns null for that
     * key.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            platform = platformNavType.get(savedStateHandle, "platform") ?: throw RuntimeException("'platform' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val platform: Platform,
    )
}
