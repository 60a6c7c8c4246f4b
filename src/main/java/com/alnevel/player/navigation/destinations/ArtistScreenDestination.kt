/*
 * Maps an artist's Creative.Slug to a navigation route and back. The NavArgs overload of invoke
 * unpacks into the slug overload, which builds the route. The navigation library then matches it
 * against route and parses the segment with creativeSlugNavType, and Content or either argsFrom
 * reads the value under the key "slug".
 */
package com.alnevel.player.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.alnevel.player.feature.artist.ArtistScreen
import com.alnevel.player.model.Creative
import com.alnevel.player.navigation.navtype.creativeSlugNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for an artist's page. Mandatory arguments are path segments of the route; nullable
 * and defaulted ones are query parameters. Each value is written with its nav type's
 * serializeValue and read back with the same nav type.
 */
object ArtistScreenDestination : TypedDestination<ArtistScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(slug)
    }

    operator fun invoke(
        slug: Creative.Slug,
    ): Direction {
        // With baseRoute "artist_screen", the result is that text, then a slash, then the
        // serialized slug.
        return Direction(
            route = "$baseRoute" +
                    "/${creativeSlugNavType.serializeValue(slug)}"
        )
    }

    override val baseRoute: String = "artist_screen"

    /**
     * The {slug} placeholder, the navArgument name and the argsFrom keys must all read "slug"; if
     * one drifts, the argument is never found and argsFrom throws.
     */
    override val route: String = "$baseRoute/{slug}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("slug") {
                type = creativeSlugNavType
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        ArtistScreen(
            slug = navArgs.slug,
        )
    }

    /**
     * There is no default for slug, so a bundle without it throws rather than building NavArgs.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            slug = creativeSlugNavType.safeGet(bundle, "slug") ?: throw RuntimeException("'slug' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            slug = creativeSlugNavType.get(savedStateHandle, "slug") ?: throw RuntimeException("'slug' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val slug: Creative.Slug,
    )
}
