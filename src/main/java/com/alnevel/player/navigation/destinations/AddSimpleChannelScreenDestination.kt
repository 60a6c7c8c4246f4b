package com.alnevel.player.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.alnevel.player.feature.safelisting.AddSimpleChannelScreen
import com.alnevel.player.model.SimplePlatform
import com.alnevel.player.navigation.navtype.simplePlatformNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for the form that adds a channel of a platform with a single channel field.
 * Mandatory arguments are path segments of the route; nullable and defaulted ones are query
 * parameters. Each value is written with its nav type's serializeValue and read back with the same
 * nav type.
 */
object AddSimpleChannelScreenDestination : TypedDestination<AddSimpleChannelScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(platform)
    }

    operator fun invoke(
        platform: SimplePlatform,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                    "/${simplePlatformNavType.serializeValue(platform)}"
        )
    }

    override val baseRoute: String = "add_simple_channel_screen"

    override val route: String = "$baseRoute/{platform}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("platform") {
                type = simplePlatformNavType
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        AddSimpleChannelScreen(
            platform = navArgs.platform,
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            platform = simplePlatformNavType.safeGet(bundle, "platform") ?: throw RuntimeException("'platform' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            platform = simplePlatformNavType.get(savedStateHandle, "platform") ?: throw RuntimeException("'platform' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val platform: SimplePlatform,
    )
}
