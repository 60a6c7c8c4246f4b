/*
 * Opens ReleaseScreen for one Release.Slug carried as a single path segment through
 * releaseSlugNavType. invoke builds the Direction, route and arguments let the host parse it,
 * argsFrom rebuilds NavArgs from a Bundle or SavedStateHandle, and Content passes the slug on.
 */
package com.alnevel.player.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.alnevel.player.feature.artist.ReleaseScreen
import com.alnevel.player.model.Release
import com.alnevel.player.navigation.navtype.releaseSlugNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for a release. Mandatory arguments are path segments of the route; nullable and
 * defaulted ones are query parameters. Each value is written with its nav type's serializeValue
 * and read back with the same nav type.
 */
object ReleaseScreenDestination : TypedDestination<ReleaseScreenDestination.NavArgs> {

    /**
     * Delegates to the operator overload, so both entry points build identical routes.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(slug)
    }

    operator fun invoke(
        slug: Release.Slug,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                    "/${releaseSlugNavType.serializeValue(slug)}"
        )
    }

    override val baseRoute: String = "release_screen"

    /**
     * The argument is named slug, as in ThemeScreenDestination. The two are told apart by
     * baseRoute and by their nav types.
     */
    override val route: String = "$baseRoute/{slug}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("slug") {
                type = releaseSlugNavType
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        ReleaseScreen(
            slug = navArgs.slug,
        )
    }

    /**
     * releaseSlugNavType must read the same key that route and arguments declare, or the lookup
     * yields null and this throws.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            slug = releaseSlugNavType.safeGet(bundle, "slug") ?: throw RuntimeException("'slug' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            slug = releaseSlugNavType.get(savedStateHandle, "slug") ?: throw RuntimeException("'slug' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val slug: Release.Slug,
    )
}
