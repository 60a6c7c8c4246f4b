/*
 * Opens PlaylistScreen for one PlaylistId, carried as a single path segment written and read by
 * playlistIdNavType. invoke builds the Direction, route and arguments let the host parse it,
 * argsFrom rebuilds NavArgs from a Bundle or SavedStateHandle, and Content passes the id to the
 * screen.
 */
package com.alnevel.player.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.alnevel.player.feature.playlist.PlaylistScreen
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.navigation.navtype.playlistIdNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for a user playlist. Mandatory arguments are path segments of the route; nullable
 * and defaulted ones are query parameters. Each value is written with its nav type's
 * serializeValue and read back with the same nav type.
 */
object PlaylistScreenDestination : TypedDestination<PlaylistScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(playlistId)
    }

    operator fun invoke(
        playlistId: PlaylistId,
    ): Direction {
        // Example: invoke(id) yields playlist_screen/ followed by playlistIdNavType's text for id.
        // The same nav type must be able to parse that text back for argsFrom to succeed.
        return Direction(
            route = "$baseRoute" +
                    "/${playlistIdNavType.serializeValue(playlistId)}"
        )
    }

    override val baseRoute: String = "playlist_screen"

    /**
     * The {playlistId} name must match the navArgument and the key used in both argsFrom methods.
     */
    override val route: String = "$baseRoute/{playlistId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("playlistId") {
                type = playlistIdNavType
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        PlaylistScreen(
            playlistId = navArgs.playlistId,
        )
    }

    /**
     * A null from playlistIdNavType becomes a RuntimeException naming playlistId, because there is
     * no default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            playlistId = playlistIdNavType.safeGet(bundle, "playlistId") ?: throw RuntimeException("'playlistId' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            playlistId = playlistIdNavType.get(savedStateHandle, "playlistId") ?: throw RuntimeException("'playlistId' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val playlistId: PlaylistId,
    )
}
