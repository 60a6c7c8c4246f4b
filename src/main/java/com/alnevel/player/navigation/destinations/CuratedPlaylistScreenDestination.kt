/*
 * Links to a curated playlist by its CuratedPlaylistSlug. invoke serializes the slug with
 * curatedPlaylistSlugNavType into a path segment after baseRoute. The arguments list registers the
 * same nav type under "slug" so the navigation library can parse it back, and Content passes the
 * parsed NavArgs.slug to CuratedPlaylistScreen.
 */
package com.alnevel.player.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.alnevel.player.feature.curatedplaylist.CuratedPlaylistScreen
import com.alnevel.player.model.CuratedPlaylistSlug
import com.alnevel.player.navigation.navtype.curatedPlaylistSlugNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for a curated playlist. Mandatory arguments are path segments of the route; nullable
 * and defaulted ones are query parameters. Each value is written with its nav type's
 * serializeValue and read back with the same nav type.
 */
object CuratedPlaylistScreenDestination : TypedDestination<CuratedPlaylistScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(slug)
    }

    /**
     * The NavArgs overload above forwards here, so both ways of navigating produce the same route
     * string.
     */
    operator fun invoke(
        slug: CuratedPlaylistSlug,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                    "/${curatedPlaylistSlugNavType.serializeValue(slug)}"
        )
    }

    override val baseRoute: String = "curated_playlist_screen"

    /**
     * The {slug} name has to match the navArgument name and the keys in argsFrom; a mismatch
     * leaves the value absent and argsFrom throws.
     */
    override val route: String = "$baseRoute/{slug}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("slug") {
                type = curatedPlaylistSlugNavType
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        CuratedPlaylistScreen(
            slug = navArgs.slug,
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            slug = curatedPlaylistSlugNavType.safeGet(bundle, "slug") ?: throw RuntimeException("'slug' argument is mandatory, but was not present!"),
        )
    }

    /**
     * The saved-state path and the bundle path use the same key and the same mandatory check, so
     * both fail the same way on a missing slug.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            slug = curatedPlaylistSlugNavType.get(savedStateHandle, "slug") ?: throw RuntimeException("'slug' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val slug: CuratedPlaylistSlug,
    )
}
